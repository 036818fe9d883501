package data.queries

import com.squareup.sqldelight.db.SqlPreparedStatement
import kotlin.jvm.internal.Lambda

class MessagePictureInsertBinder(
	val absolutePath: String,
	val messageId: Long?,
) : Lambda<Unit>(1), (SqlPreparedStatement) -> Unit {
	val localId: Long? = null
	val isUploaded: Boolean = false

	/**
	 * Indexes 1 and 3 are constant, NULL and 0; a null messageId binds SQL NULL.
	 */
	override fun invoke(e: SqlPreparedStatement) {
		e.bindLong(1, localId)
		e.bindString(2, absolutePath)
		e.bindLong(3, if (isUploaded) 1L else 0L)
		e.bindLong(4, messageId)
	}
}
