package data.queries

import com.squareup.sqldelight.db.SqlPreparedStatement
import kotlin.jvm.internal.Lambda

class UpdateFlagStatement(
	val flag: Boolean,
	val localId: Long,
) : Lambda<Unit>(1), (SqlPreparedStatement) -> Unit {

	/**
	 * Index 1 takes the flag as 1 or 0, and index 2 takes the localId.
	 */
	override fun invoke(e: SqlPreparedStatement) {
		e.bindLong(1, if (flag) 1L else 0L)
		e.bindLong(2, localId)
	}
}
