/*
 * Passes seven values, in parameter order, into the row type imported as Attachment.
 * ThreadMessageMapper calls it once per cursor row.
 */
package data.queries

import app.model.PendingObservationPictureRow as Attachment

object AttachmentFactory : (Long, Long, String, Boolean, String, Int, String) -> Attachment {
    override operator fun invoke(
        local_id: Long,
        id: Long,
        senderId: String,
        state: Boolean,
        absolutePath: String,
        mime: Int,
        eid: String,
    ): Attachment {
        // Argument order must match the constructor, because swapping two String or Long arguments
        // would still compile.
        return Attachment(
            local_id,
            id,
            senderId,
            state,
            absolutePath,
            mime,
            eid,
        )
    }
}
