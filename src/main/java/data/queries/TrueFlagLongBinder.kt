/*
 * Binds parameter 1 to 1, since flag is fixed at true, and parameter 2 to the stored id, mirroring
 * the false-flag binder.
 */
package data.queries

import kotlin.jvm.internal.Lambda
import com.squareup.sqldelight.db.SqlPreparedStatement

class TrueFlagLongBinder(private val id: Long) : Lambda<Unit>(1), (SqlPreparedStatement) -> Unit {
	private val flag = true

	override fun invoke(statement: SqlPreparedStatement) {
		statement.bindLong(1, if (flag) 1L else 0L)
		statement.bindLong(2, id)
	}
}
