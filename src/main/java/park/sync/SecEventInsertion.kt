package park.sync

import com.melretia.sensa.data.remote.model.SecEventResponse
import dc.h_2

/**
 * Inserts one conversation per response item; an empty item list inserts nothing.
 */
class SecEventInsertion(private val response: SecEventResponse, private val context: ParkSyncContext) : (h_2) -> Unit {
    override fun invoke(transaction: h_2) {
        response.items.forEach {
            // If the last message and the session are both absent, null == null makes fromSelf
            // true.
            context.database.conversationQueries().insertConversation(
                subject = it.subject,
                members = it.members.map { person -> person.semId }.toSet(),
                message_id = it.messageId,
                archived = !it.active,
                opened = true,
                fromSelf = it.lastMessage?.content?.conversationId == context.currentSession?.semId,
                mobile_id = it.mobileId,
            )
        }
    }
}
