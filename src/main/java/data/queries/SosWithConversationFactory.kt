/*
 * Builds a SosWithConversation from ten values in parameter order. sendDate arrives already
 * decoded into a calendar and recipient into a set of strings. SosWithConversationMapper does that
 * decoding from cursor columns 2 and 9 before calling it.
 */
package data.queries

import app.model.SosWithConversation
import java.util.GregorianCalendar

object SosWithConversationFactory : (
    Long, Int, GregorianCalendar, Double, Double, String?, String, String, Boolean, Set<String>,
) -> SosWithConversation {
    override operator fun invoke(
        local_id: Long,
        name: Int,
        sendDate: GregorianCalendar,
        surname: Double,
        phone: Double,
        address: String?,
        eid: String,
        senderId: String,
        enabled: Boolean,
        recipient: Set<String>,
    ): SosWithConversation {
        return SosWithConversation(
            local_id,
            name,
            sendDate,
            surname,
            phone,
            address,
            eid,
            senderId,
            enabled,
            recipient,
        )
    }
}
