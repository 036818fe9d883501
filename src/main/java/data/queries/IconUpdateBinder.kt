package data.queries

import kotlin.jvm.internal.Lambda
import com.squareup.sqldelight.db.SqlPreparedStatement

class IconUpdateBinder(private val internalPath: String, private val name: String, private val isDownloaded: Boolean) : Lambda<Unit>(1), (SqlPreparedStatement) -> Unit {
	override fun invoke(statement: SqlPreparedStatement) {
		// isDownloaded is stored as the integer 1 or 0. Parameters 2 and 3 follow placeholder order.
		statement.bindLong(1, if (isDownloaded) 1L else 0L)
		statement.bindString(2, internalPath)
		statement.bindString(3, name)
	}
}
