/*
 * Builds a Conversation from the eight values CursorToRecordMapper decodes, in the same order. The
 * three Booleans must keep their order, because swapping them still compiles.
 */
package data.queries

import app.model.Conversation

internal object RecordFactoryFull : (Long, String, Set<String>, Int, Boolean, Boolean, Boolean, String) -> Conversation {
    override fun invoke(
            id: Long,
            eid: String,
            recipient: Set<String>,
            timestamp: Int,
            dto: Boolean,
            wasReceived: Boolean,
            isDraft: Boolean,
            name: String
    ) = Conversation(id, eid, recipient, timestamp, dto, wasReceived, isDraft, name)
}
