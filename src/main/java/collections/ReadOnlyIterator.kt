package collections

import app.context.Checks

/**
 * Read-only iterator that either pairs each element of a source iterator with its index
 * ([kind] 0) or walks over the elements of a source array ([kind] 1).
 */
public class ReadOnlyIterator : Iterator<Any?> {
    val source: Any
    val kind: Int
    var position: Int = 0

    constructor(iterator: Iterator<*>) {
        kind = 0
        source = iterator
    }

    constructor(array: Array<*>) {
        kind = 1
        source = array
    }

    override fun hasNext(): Boolean {
        return when (kind) {
            0 -> (source as Iterator<*>).hasNext()
            else -> position < (source as Array<*>).size
        }
    }

    override fun next(): Any? {
        return when (kind) {
            0 -> {
                // Indexes count from 0; past Int.MAX_VALUE elements the index wraps negative and
                // the overflow check throws.
                val index = position++
                if (index < 0) Checks.throwIndexOverflow()
                IndexedItem(index, (source as Iterator<*>).next())
            }
            else -> try {
                (source as Array<*>)[position++]
            } catch (e: ArrayIndexOutOfBoundsException) {
                // Undoes the increment so a failed call leaves position at the array size.
                position--
                throw NoSuchElementException(e.message)
            }
        }
    }
}
