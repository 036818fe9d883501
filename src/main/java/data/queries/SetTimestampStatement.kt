package data.queries

import com.squareup.sqldelight.db.SqlPreparedStatement
import kotlin.jvm.internal.Lambda

class SetTimestampStatement(
	val timestamp: Long,
	val flag: Long?,
	) : Lambda<Unit>(1), (SqlPreparedStatement) -> Unit {

	/**
	 * Binds flag first, then timestamp; a null flag binds SQL NULL.
	 */
	override fun invoke(e: SqlPreparedStatement) {
		e.bindLong(1, flag)
		e.bindLong(2, timestamp)
	}
}
