package collections

/**
 * Iterable over the elements of the iterator made by [iteratorFactory], each paired with its index.
 */
class IteratorSequence<out T>(val iteratorFactory: () -> Iterator<T>) : Iterable<IndexedItem<T>> {
    /**
     * The cast holds because a ReadOnlyIterator built from an iterator returns only IndexedItem
     * values.
     */
    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<IndexedItem<T>> = ReadOnlyIterator(iteratorFactory()) as Iterator<IndexedItem<T>>
}
