/*
 * Meant to run inside a SQLDelight transaction, it inserts one conversation row per response item,
 * marked registered and opened. Recipients are the set of sender semIds, so duplicate senders
 * collapse.
 */
package park.sync

import com.melretia.sensa.data.remote.model.SecEventResponse
import com.squareup.sqldelight.TransactionWithoutReturn

class SecEventInsertion(private val response: SecEventResponse, private val context: ParkSyncContext) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        response.items.forEach {
            // initiatedByMe is true when the last message's sid equals the session user's semId,
            // and that user is loaded once per context.
            context.database.conversationQueries.insertConversation(
                eid = it.eid,
                recipients = it.from.map { person -> person.semId }.toSet(),
                type = it.type,
                registered = true,
                opened = true,
                initiatedByMe = it.lastMessage?.content?.sid == context.currentSession?.semId,
                name = it.name,
            )
        }
    }
}
