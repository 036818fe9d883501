/*
 * Reads the first column of a cursor row as a non-null Long.
 */
package data.queries

import com.squareup.sqldelight.db.SqlCursor

object IdMapper : (SqlCursor) -> Long {
    override operator fun invoke(cursor: SqlCursor): Long = cursor.getLong(0)!!
}
