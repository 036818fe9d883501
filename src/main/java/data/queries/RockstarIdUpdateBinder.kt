package data.queries

import com.squareup.sqldelight.db.SqlPreparedStatement
import kotlin.jvm.internal.Lambda

class RockstarIdUpdateBinder(
	val localId: Long,
	val rockstarId: Long?,
	) : Lambda<Unit>(1), (SqlPreparedStatement) -> Unit {

	/**
	 * Binds rockstarId first, then localId; a null rockstarId binds SQL NULL.
	 */
	override fun invoke(e: SqlPreparedStatement) {
		e.bindLong(1, rockstarId)
		e.bindLong(2, localId)
	}
}
