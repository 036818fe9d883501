/*
 * Fills positions 1 to 7 of a prepared insert from the constructor values. Booleans are bound as 1
 * or 0, and the date is encoded to a long by the adapter on database.database.messageFactory.
 */
package data.queries

import com.squareup.sqldelight.db.SqlPreparedStatement
import java.util.GregorianCalendar
import kotlin.jvm.internal.Lambda

class InsertMessageStatement(
	val unread: Boolean,
	val flags: Int,
	val starred: Boolean,
	val database: MessageQueries,
	val date: GregorianCalendar,
	val subject: String,
	val position: Int,
) : Lambda<Unit>(1), (SqlPreparedStatement) -> Unit {
	/**
	 * Fixed at null, so position 1 is bound as SQL NULL on every call.
	 */
	val parentId: Long? = null

	override fun invoke(e: SqlPreparedStatement) {
		e.bindLong(1, parentId)
		e.bindLong(2, if (unread) 1L else 0L)
		e.bindLong(3, flags.toLong())
		e.bindLong(4, if (starred) 1L else 0L)
		e.bindLong(5, database.database.messageFactory.dateAdapter.encode(date))
		e.bindString(6, subject)
		e.bindLong(7, position.toLong())
	}
}
