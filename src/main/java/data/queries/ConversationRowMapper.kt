/*
 * Reads the eight Conversation columns by fixed index, decodes recipient and the flags, and hands
 * the values to the supplied factory, whose result is returned as Any?.
 */
package data.queries

import app.db.Cursor2
import app.di.ColumnReader

/** Reads a Conversation row from the cursor and passes its columns to the factory. */
internal class ConversationRowMapper(
    private val factory: (
        localId: kotlin.Long, eid: kotlin.String, recipient: Set<kotlin.String>,
        type: kotlin.Int, opened: kotlin.Boolean, registered: kotlin.Boolean,
        isInitiatedByMe: kotlin.Boolean, name: kotlin.String
    ) -> Any?,
    private val component: ConversationQueries
) : (Cursor2) -> Any? {
    override fun invoke(cursor: Cursor2): Any? {
        val localId = cursor.getLong(0)!!
        val eid = cursor.getString(1)!!
        val recipientAdapter = component.database.conversationAdapter.recipientAdapter
        // recipient is stored as TEXT and is turned into a Set<String> by the database's
        // conversation adapter.
        val recipient = recipientAdapter.decode(cursor.getString(2)!!)
        val type = ColumnReader.requireLong(cursor, 3).toInt()
        // Only a stored 1 gives true. Every other value, 0 included, gives false.
        val opened = ColumnReader.requireLong(cursor, 4) == 1L
        val registered = ColumnReader.requireLong(cursor, 5) == 1L
        val isInitiatedByMe = ColumnReader.requireLong(cursor, 6) == 1L
        val name = cursor.getString(7)!!

        return factory(localId, eid, recipient, type, opened, registered, isInitiatedByMe, name)
    }
}
