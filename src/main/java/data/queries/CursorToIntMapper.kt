/*
 * Reads column 0 as a Long and narrows it to Int, which drops the high bits.
 */
package data.queries

import com.squareup.sqldelight.db.SqlCursor

internal object CursorToIntMapper : (SqlCursor) -> Int {
    override fun invoke(cursor: SqlCursor): Int = cursor.getLong(0)!!.toInt()
}
