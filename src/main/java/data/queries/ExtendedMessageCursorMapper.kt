/*
 * Turns one cursor row into an AlertWithConversation by reading columns 0 through 16 in order and
 * passing them, in the same order, to the injected factory. Two columns are decoded through the
 * database's adapters: the send date and the recipient set.
 */
package data.queries

import app.model.AlertWithConversation
import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.internal.Lambda

class ExtendedMessageCursorMapper(private val factory: ExtendedMessageFactory, private val database: MessageQueries) : Lambda<AlertWithConversation>(1), (SqlCursor) -> AlertWithConversation {
	override fun invoke(cursor: SqlCursor): AlertWithConversation {
		val id = cursor.getLong(0)!!
		// Columns read with !! must be non-null or the call throws. Columns 6, 11, 13, 15 and 16
		// may be null. Columns 8 and 14 become true only when they hold exactly 1.
		return factory.invoke(
			id,
			cursor.getLong(1)!!.toInt(),
			database.database.messageAdapter.sendDateAdapter.decode(cursor.getLong(2)!!),
			cursor.getDouble(3)!!,
			cursor.getDouble(4)!!,
			cursor.getString(5)!!,
			cursor.getLong(6),
			cursor.getString(7)!!,
			cursor.getLong(8)!! == 1L,
			database.database.conversationAdapter.recipientAdapter.decode(cursor.getString(9)!!),
			cursor.getString(10)!!,
			cursor.getString(11),
			cursor.getString(12)!!,
			cursor.getDouble(13),
			cursor.getLong(14)!! == 1L,
			cursor.getLong(15),
			cursor.getString(16)
		)
	}
}
