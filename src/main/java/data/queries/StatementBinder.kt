package data.queries

import kotlin.jvm.internal.Lambda
import com.squareup.sqldelight.db.SqlPreparedStatement

class StatementBinder(private val eid: String, private val senderId: String, private val flag: Boolean) : Lambda<Unit>(1), (SqlPreparedStatement) -> Unit {
	override fun invoke(statement: SqlPreparedStatement) {
		// The flag is stored as the integer 1 or 0. Parameters 2 and 3 follow placeholder order.
		statement.bindLong(1, if (flag) 1L else 0L)
		statement.bindString(2, eid)
		statement.bindString(3, senderId)
	}
}
