/*
 * Holds one chat row as an immutable value: a local id, a type, the send date, a position, an eid,
 * a sender, optional content, a registered flag and a recipient set. equals and hashCode read the
 * ten fields in the same order, so equal objects hash alike.
 */
package app.model

import java.util.GregorianCalendar

/**
 * Observation chat with conversation (DB)
 */
class ObservationChatWithConversation(
    val localId: Long,
    val type: Int,
    val sendDate: GregorianCalendar,
    val latitude: Double,
    val longitude: Double,
    val eid: String,
    val senderId: String,
    val content: String?,
    val registered: Boolean,
    val recipient: Set<String>
) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ObservationChatWithConversation) return false

        if (this.localId != other.localId) return false
        if (this.type != other.type) return false
        // Calendars must match both in instant and in settings such as the time zone.
        if (this.sendDate != other.sendDate) return false
        // compareTo makes NaN coordinates equal to each other but 0.0 unequal to -0.0.
        if (this.latitude.compareTo(other.latitude) != 0) return false
        if (this.longitude.compareTo(other.longitude) != 0) return false
        if (this.eid != other.eid) return false
        if (this.senderId != other.senderId) return false
        if (this.content != other.content) return false
        if (this.registered != other.registered) return false
        // Set equality ignores element order, which matches the order-independent Set hash used
        // below.
        if (this.recipient != other.recipient) return false
        return true
    }

    public override fun hashCode(): Int {
        var h = localId.hashCode()
        h = h * 31 + type.hashCode()
        h = h * 31 + sendDate.hashCode()
        h = h * 31 + latitude.hashCode()
        h = h * 31 + longitude.hashCode()
        h = h * 31 + eid.hashCode()
        h = h * 31 + senderId.hashCode()
        // Null content adds 0, the same as an empty string, while equals still separates the two.
        h = h * 31 + content.hashCode()
        h = h * 31 + (if (registered) 1 else 0)
        h = h * 31 + recipient.hashCode()
        return h
    }

    public override fun toString(): String {
        return """|ObservationChatWithConversation [
           |  localId: $localId
           |  type: $type
           |  sendDate: $sendDate
           |  latitude: $latitude
           |  longitude: $longitude
           |  eid: $eid
           |  senderId: $senderId
           |  content: $content
           |  registered: $registered
           |  recipient: $recipient
           |]
           """.trimMargin()
    }
}
