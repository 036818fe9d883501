/*
 * Passes the eight Conversation values, already decoded (recipient as a Set, flags as Booleans),
 * unchanged and in the same order to the Conversation constructor.
 */
package data.queries

import app.model.Conversation

internal object ConversationRowFactory : (
    kotlin.Long, kotlin.String, Set<kotlin.String>, kotlin.Int, kotlin.Boolean, kotlin.Boolean, kotlin.Boolean, kotlin.String
) -> Conversation {
    override fun invoke(localId: kotlin.Long, eid: kotlin.String, recipient: Set<kotlin.String>, type: kotlin.Int, opened: kotlin.Boolean, registered: kotlin.Boolean, isInitiatedByMe: kotlin.Boolean, name: kotlin.String)
            = Conversation(localId, eid, recipient, type, opened, registered, isInitiatedByMe, name)
}
