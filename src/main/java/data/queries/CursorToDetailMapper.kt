/*
 * Maps each seven-column cursor row through the supplied mapper, whose signature matches
 * DetailFactory.
 */
package data.queries

import com.squareup.sqldelight.db.SqlCursor

internal class CursorToDetailMapper<E : Any>(
        private val mapper: (Long, Int, Int, String, String, Boolean, Long?) -> E
) : (SqlCursor) -> E {
    /**
     * Column 5 is true only when it equals 1, and column 6 may be null.
     */
    override fun invoke(c: SqlCursor) = mapper(
            c.getLong(0)!!,
            c.getLong(1)!!.toInt(),
            c.getLong(2)!!.toInt(),
            c.getString(3)!!,
            c.getString(4)!!,
            c.getLong(5)!! == 1L,
            c.getLong(6)
    )
}
