/*
 * Wraps the TeamWithConversation constructor as a function whose parameters match the thread
 * cursor mappers' factory type, so it can be passed to them directly.
 */
package data.queries

import app.model.TeamWithConversation
import java.util.GregorianCalendar

object ThreadFactory : (Long, Int, GregorianCalendar, Double, Double, String, String, String?, Boolean, Set<String>) -> TeamWithConversation {
  override operator fun invoke(
    id: Long,
    type: Int,
    sendDate: GregorianCalendar,
    latitude: Double,
    longitude: Double,
    eid: String,
    senderId: String,
    body: String?,
    isRead: Boolean,
    recipient: Set<String>,
  ): TeamWithConversation = TeamWithConversation(
        id,
        type,
        sendDate,
        latitude,
        longitude,
        eid,
        senderId,
        body,
        isRead,
        recipient,
      )
}
