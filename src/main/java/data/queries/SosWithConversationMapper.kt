package data.queries

import com.squareup.sqldelight.db.SqlCursor
import app.model.SosWithConversation

class SosWithConversationMapper(
    private val factory: SosWithConversationFactory,
    private val database: MessageQueries,
) : (SqlCursor) -> SosWithConversation {
    /**
     * Columns 2 and 9 are decoded through the message and conversation adapters. Only column 5
     * may be NULL, and column 8 is a 0/1 flag.
     */
    override operator fun invoke(cursor: SqlCursor): SosWithConversation = factory(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!.toInt(),
        database.database.messageAdapter.sendDateAdapter.decode(cursor.getLong(2)!!),
        cursor.getDouble(3)!!,
        cursor.getDouble(4)!!,
        cursor.getString(5),
        cursor.getString(6)!!,
        cursor.getString(7)!!,
        cursor.getLong(8)!! == 1L,
        database.database.conversationAdapter.recipientAdapter.decode(cursor.getString(9)!!),
    )
}
