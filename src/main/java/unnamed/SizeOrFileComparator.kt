/*
 * Type 0 compares Size objects and any other type compares File objects; passing the other kind
 * throws a ClassCastException.
 */
package unnamed

import android.util.Size

import java.io.File
import java.util.Comparator

/**
 * Orders sizes by ascending area and files by descending name.
 */
class SizeOrFileComparator(val type: Int) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int
    = when (type) {
        0 -> compareByArea(o1 as Size, o2 as Size)
        else -> (o2 as File).name.compareTo((o1 as File).name)
    }

    /**
     * Widening to Long before multiplying avoids Int overflow, and signum keeps the result in
     * -1..1; e.g. 4000x3000 against 1920x1080 gives 1.
     */
    private fun compareByArea(o1: Size, o2: Size): Int {
        val area: Long = o1.width.toLong() * o1.height
        val otherArea: Long = o2.width.toLong() * o2.height
        return java.lang.Long.signum(area - otherArea)
    }
}
