/*
 * Holds one row as an immutable value. It has the same thirteen fields as Message, followed by a
 * second local id, an eid, a recipient set, a second type code, three flags and a name. equals and
 * hashCode read all twenty-one fields in constructor order, so equal objects hash alike. toString
 * prints several of the fields under labels that differ from their property names.
 */
package app.model

import java.util.GregorianCalendar

/**
 * Message exist (DB)
 */
class MessageExist(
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
    val remoteId: Long?,
    val localIdAlt: Long,
    val eid: String,
    val recipients: Set<String>,
    val subType: Int,
    val opened: Boolean,
    val registered: Boolean,
    val initiatedByMe: Boolean,
    val name: String
) {
    /**
     * Equality is checked field by field across all twenty-one values, and the first mismatch
     * returns false at once.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is app.model.MessageExist) return false

        if (this.localId != other.localId) return false
        if (this.type != other.type) return false
        if (this.senderId != other.senderId) return false
        if (this.parkId != other.parkId) return false
        if (this.transmissionType != other.transmissionType) return false
        if (this.creationDate != other.creationDate) return false
        if (this.sendDate != other.sendDate) return false
        // compareTo makes NaN coordinates equal to each other but 0.0 unequal to -0.0, consistent
        // with the hash below.
        if (this.latitude.compareTo(other.latitude) != 0) return false
        if (this.longitude.compareTo(other.longitude) != 0) return false
        if (this.rockstarId != other.rockstarId) return false
        if (this.iridiumId != other.iridiumId) return false
        if (this.conversationId != other.conversationId) return false
        if (this.remoteId != other.remoteId) return false
        if (this.localIdAlt != other.localIdAlt) return false
        if (this.eid != other.eid) return false
        // Set equality ignores element order and the concrete set type, so a LinkedHashSet and a
        // HashSet holding the same strings are equal.
        if (this.recipients != other.recipients) return false
        if (this.subType != other.subType) return false
        if (this.opened != other.opened) return false
        if (this.registered != other.registered) return false
        if (this.initiatedByMe != other.initiatedByMe) return false
        if (this.name != other.name) return false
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
        h = h * 31 + rockstarId.hashCode()
        h = h * 31 + iridiumId.hashCode()
        h = h * 31 + conversationId.hashCode()
        h = h * 31 + remoteId.hashCode()
        h = h * 31 + localIdAlt.hashCode()
        h = h * 31 + eid.hashCode()
        // A Set's hash is the sum of its elements' hashes. It is therefore independent of order,
        // which keeps it consistent with the set comparison in equals.
        h = h * 31 + recipients.hashCode()
        h = h * 31 + subType.hashCode()
        // Each flag adds 1 for true and 0 for false before the next multiply by 31. Because each
        // flag is weighted by its position, opened=true with the other two false hashes
        // differently from initiatedByMe=true with the other two false.
        h = h * 31 + (if (opened) 1 else 0)
        h = h * 31 + (if (registered) 1 else 0)
        h = h * 31 + (if (initiatedByMe) 1 else 0)
        h = h * 31 + name.hashCode()
        return h
    }

    /**
     * Four labels differ from the property names: localIdAlt prints as localId_, recipients as
     * recipient, subType as type_, and initiatedByMe as isInitiatedByMe. Searches of this output
     * must use the printed labels.
     */
    public override fun toString(): String {
        return """|MessageExist [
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
           |  localId_: $localIdAlt
           |  eid: $eid
           |  recipient: $recipients
           |  type_: $subType
           |  opened: $opened
           |  registered: $registered
           |  isInitiatedByMe: $initiatedByMe
           |  name: $name
           |]
           """.trimMargin()
    }
}
