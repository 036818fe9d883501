/*
 * Holds one message row as an immutable value: local and remote ids, sender, park, type codes,
 * creation and send calendars, a position, and four optional ids. equals and hashCode read all
 * thirteen fields in constructor order, so equal messages always hash alike. MessageAdapter
 * supplies one calendar codec for each of the two date columns.
 */
package app.model

import com.squareup.sqldelight.ColumnAdapter
import converters.CalendarCodec
import java.util.GregorianCalendar

/**
 * Message (DB)
 */
class Message(
    val localId: Long,

    val type: Int,

    val senderId: String,

    val parkId: Int,

    val transmissionType: Int,

    val creationDate: GregorianCalendar,

    val sendDate: GregorianCalendar,

    val latitude: Double,

    val longitude: Double,

    val rockstarId: Long?,

    val iridiumId: String?,

    val conversationId: Long?,

    val remoteId: Long?
) {
    /**
     * Equal only when every field matches, including both calendars and all four nullable ids,
     * where null equals only null.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is app.model.Message) return false

        if (this.localId != other.localId) return false
        if (this.type != other.type) return false
        if (this.senderId != other.senderId) return false
        if (this.parkId != other.parkId) return false
        if (this.transmissionType != other.transmissionType) return false
        // Calendar equality also compares calendar settings such as the time zone, so the same
        // instant held in two zones counts as different.
        if (this.creationDate != other.creationDate) return false
        if (this.sendDate != other.sendDate) return false
        // compareTo makes NaN equal to itself and keeps 0.0 and -0.0 apart, in step with
        // Double.hashCode.
        if (this.latitude.compareTo(other.latitude) != 0) return false
        if (this.longitude.compareTo(other.longitude) != 0) return false
        if (this.rockstarId != other.rockstarId) return false
        if (this.iridiumId != other.iridiumId) return false
        if (this.conversationId != other.conversationId) return false
        if (this.remoteId != other.remoteId) return false
        return true
    }

    public override fun hashCode(): Int {
        var h = localId.hashCode()
        h = h * 31 + type.hashCode()
        h = h * 31 + senderId.hashCode()
        h = h * 31 + parkId.hashCode()
        h = h * 31 + transmissionType.hashCode()
        h = h * 31 + creationDate.hashCode()
        h = h * 31 + sendDate.hashCode()
        h = h * 31 + latitude.hashCode()
        h = h * 31 + longitude.hashCode()
        // A null id adds 0 here, the same as an id of 0L, so these two cases collide in the hash
        // while equals still tells them apart.
        h = h * 31 + rockstarId.hashCode()
        h = h * 31 + iridiumId.hashCode()
        h = h * 31 + conversationId.hashCode()
        h = h * 31 + remoteId.hashCode()
        return h
    }

    public override fun toString(): String {
        return """|Message [
           |  localId: $localId
           |  type: $type
           |  senderId: $senderId
           |  parkId: $parkId
           |  transmissionType: $transmissionType
           |  creationDate: $creationDate
           |  sendDate: $sendDate
           |  latitude: $latitude
           |  longitude: $longitude
           |  rockstarId: $rockstarId
           |  iridiumId: $iridiumId
           |  conversationId: $conversationId
           |  remoteId: $remoteId
           |]
           """.trimMargin()
    }

    /**
     * Holds two codecs, one for the creation date and one for the send date. The code accepts the
     * same CalendarCodec instance for both. Each is stored as a ColumnAdapter from
     * GregorianCalendar to Long.
     */
    class MessageAdapter(
        creationDateAdapter: CalendarCodec,
        sendDateAdapter: CalendarCodec
    ) {
        val creationDateAdapter: ColumnAdapter<GregorianCalendar, Long> = creationDateAdapter
        val sendDateAdapter: ColumnAdapter<GregorianCalendar, Long> = sendDateAdapter
    }
}
