/*
 * Binds the eight values of a Conversation insert to the prepared statement, in the column order
 * of the INSERT in ConversationQueries.
 */
package data.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

class InsertConversationBinder(val eid: String, val conversationQueries: ConversationQueries,
                               val recipients: Set<String>, val type: Int,
                               val opened: Boolean, val registered: Boolean,
                               val initiatedByMe: Boolean, val name: String) : (Any) -> Unit {

    /**
     * This is always null, so parameter 1 receives SQL NULL for localId.
     */
    val localId: Long? = null
    override fun invoke(binder: Any) {
        (binder as SqlPreparedStatement).apply {
            bindLong(1, localId)
            bindString(2, eid)
            // Recipients go through the database's conversation adapter to become a single string.
            bindString(3,conversationQueries.database.conversationAdapter.recipientAdapter.encode(recipients))
            bindLong(4, type.toLong())
            // Booleans are stored as integers, with true as 1 and false as 0.
            bindLong(5, if (opened) 1L else 0L)
            bindLong(6, if (registered) 1L else 0L)
            bindLong(7, initiatedByMe.let { if (it) 1L else 0L })
            bindString(8, name)
        }
    }
}
