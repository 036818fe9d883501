/*
 * Reads column 0 of a cursor row as a Long, and a NULL there throws.
 */
package data.queries

import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.internal.Lambda

object IdRowMapper : Lambda<Long>(1), (SqlCursor) -> Long {
	override fun invoke(cursor: SqlCursor): Long = cursor.getLong(0)!!
}
