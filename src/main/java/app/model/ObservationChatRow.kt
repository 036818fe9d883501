/*
 * Holds one chat message of an observation's conversation as an immutable data class. It carries
 * the message flags, the sender and recipient set, creation and send dates, two sets of
 * coordinates and several optional ids. Equality, hashCode and copy cover every constructor
 * property, while toString is replaced by a labelled dump of all fields.
 */
package app.model

import java.util.GregorianCalendar

/**
 * Represents a row of the chat conversation within the observation.
 */
data class ObservationChatRow(
    val localId: Long,
    val isMe: Boolean,
    val content: String?,
    val isDelivered: Boolean,
    val isRead: Boolean,
    val syncLocalId: Long,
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
    val backupLocalId: Long,
    val eid: String,
    val recipient: Set<String>,
    val subType: Int,
    val opened: Boolean,
    val registered: Boolean,
    val isInitiatedByMe: Boolean,
    val name: String,
    val semId: String?,
    val firstName: String?,
    val lastName: String?,
    val latitudeAlt: Double?,
    val longitudeAlt: Double?,
    val receivedLocationDate: GregorianCalendar?,
    val subTypeAlt: Int?
) {
    /**
     * trimMargin strips everything up to and including each leading '|' and drops the blank first
     * and last lines, so each field prints as "name: value" with a two-space indent. Several keys
     * differ from the property names: syncLocalId prints as localId_, backupLocalId as localId__,
     * subType as type_, subTypeAlt as type__, and latitudeAlt and longitudeAlt as latitude_ and
     * longitude_. Null values print as "null".
     */
    override fun toString(): String = """
  |SelectAllObservationChatByConversationId [
  |  localId: $localId
  |  isMe: $isMe
  |  content: $content
  |  isDelivered: $isDelivered
  |  isRead: $isRead
  |  localId_: $syncLocalId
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
  |  localId__: $backupLocalId
  |  eid: $eid
  |  recipient: $recipient
  |  type_: $subType
  |  opened: $opened
  |  registered: $registered
  |  isInitiatedByMe: $isInitiatedByMe
  |  name: $name
  |  semId: $semId
  |  firstName: $firstName
  |  lastName: $lastName
  |  latitude_: $latitudeAlt
  |  longitude_: $longitudeAlt
  |  receivedLocationDate: $receivedLocationDate
  |  type__: $subTypeAlt
  |]
  """.trimMargin()
}
