package data.queries

import com.squareup.sqldelight.db.SqlPreparedStatement
import kotlin.jvm.internal.Lambda

class DeleteMessageStatement(
	val name: String,
	val timestamp: Long?,
) : Lambda<Unit>(1), (SqlPreparedStatement) -> Unit {
	val parentId: Long? = null
	val unread: Boolean = false

	/**
	 * Indexes 1 and 3 are constant, NULL and 0; a null timestamp binds SQL NULL.
	 */
	override fun invoke(e: SqlPreparedStatement) {
		e.bindLong(1, parentId)
		e.bindString(2, name)
		e.bindLong(3, if (unread) 1L else 0L)
		e.bindLong(4, timestamp)
	}
}
