/*
 * Constructs a MessageExist from 21 typed values, handing each one to the constructor in the same
 * order with no conversion or checks.
 */
package data.queries

import app.model.MessageExist
import java.util.GregorianCalendar

object ReceivedMessageFactory : (Long, Int, String, Int, Int, GregorianCalendar, GregorianCalendar, Double, Double, Long?, String?, Long?, Long?, Long, String, Set<String>, Int, Boolean, Boolean, Boolean, String) -> MessageExist {
  override fun invoke(id: Long, type: Int, eid: String, status: Int, priority: Int, creationDate: GregorianCalendar, sendDate: GregorianCalendar, latitude: Double, longitude: Double, iconId: Long?, text: String?, groupId: Long?, parentId: Long?, conversationId: Long, senderName: String, recipient: Set<String>, sendLocation: Int, isRead: Boolean, isSent: Boolean, isDeleted: Boolean, image: String): MessageExist {
    // Arguments are positional, so swapping same-typed neighbours such as status and priority, or
    // creationDate and sendDate, still compiles but fills the wrong fields; nullable iconId, text,
    // groupId and parentId pass null straight through.
    return MessageExist(
        id,
        type,
        eid,
        status,
        priority,
        creationDate,
        sendDate,
        latitude,
        longitude,
        iconId,
        text,
        groupId,
        parentId,
        conversationId,
        senderName,
        recipient,
        sendLocation,
        isRead,
        isSent,
        isDeleted,
        image,
    )
  }
}
