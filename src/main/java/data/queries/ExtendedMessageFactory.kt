/*
 * Builds an AlertWithConversation from seventeen typed values. It serves as the row factory that
 * the cursor mapper calls after it has decoded each column.
 */
package data.queries

import app.model.AlertWithConversation
import java.util.GregorianCalendar
import kotlin.jvm.internal.Lambda

class ExtendedMessageFactory : Lambda<AlertWithConversation>(17), (Long, Int, GregorianCalendar, Double, Double, String, Long?, String, Boolean, Set<String>, String, String?, String, Double?, Boolean, Long?, String?) -> AlertWithConversation {
    /**
     * Arguments go to the constructor in the order they arrive, so the mapper's column order must
     * match this parameter list.
     */
    override fun invoke(id: Long, status: Int, sendDate: GregorianCalendar, latitude: Double, longitude: Double, eid: String, conversationId: Long?, senderId: String, isRead: Boolean, recipient: Set<String>, conversationEid: String, title: String?, text: String, radius: Double?, isActive: Boolean, expiresAt: Long?, note: String?): AlertWithConversation {
        return AlertWithConversation(id, status, sendDate, latitude, longitude, eid, conversationId, senderId, isRead, recipient, conversationEid, title, text, radius, isActive, expiresAt, note)
    }

    companion object {
        /**
         * Shared instance, so callers don't create a new factory for each query.
         */
        val instance = ExtendedMessageFactory()
    }
}
