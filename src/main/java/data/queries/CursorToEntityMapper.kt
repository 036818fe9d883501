/*
 * Maps a five-column cursor row through a mapper whose signature matches RecordFactory.
 */
package data.queries

import com.squareup.sqldelight.db.SqlCursor

internal class CursorToEntityMapper<A : Any>(private val mapper: (Long, String, String?, String, Boolean) -> A) : (SqlCursor) -> A {
    /**
     * Only column 2 may be null, and column 4 is true only when it equals 1.
     */
    override fun invoke(cursor: SqlCursor) = mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2),
            cursor.getString(3)!!,
            cursor.getLong(4)!! == 1L
    )
}
