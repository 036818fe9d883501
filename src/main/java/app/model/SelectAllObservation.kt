/*
 * Immutable flat value holding an observation's fields, a second group keyed by eventLocalId with
 * position and two dates, and nullable ids, path and upload fields, all listed by its toString.
 */
package app.model

import java.util.GregorianCalendar

/**
 * Blank lines split the constructor into groups, but equals, hashCode and copy still cover all
 * twenty-six properties.
 */
data class SelectAllObservation(
    val localId: Long,
    val categoryId: Int,
    val categoryName: String?,
    val quantity: Int,
    val description: String?,
    val deleted: Boolean,
    val hasChat: Boolean,
    val ref: Long?,
    val eventLocalId: Long,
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
    val messageLocalId: Long?,

    val absolutePath: String?,
    val isUploaded: Boolean?,
    val messageId: Long?,
    val minimumId: Long?
) {
    /**
     * Three properties print under other labels: eventLocalId as localId_, messageLocalId as
     * localId__ and minimumId as MIN. Both calendars print through GregorianCalendar's own
     * toString.
     */
    override fun toString(): String = """
  |SelectAllObservation [
  |  localId: $localId
  |  categoryId: $categoryId
  |  categoryName: $categoryName
  |  quantity: $quantity
  |  description: $description
  |  deleted: $deleted
  |  hasChat: $hasChat
  |  ref: $ref
  |  localId_: $eventLocalId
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
  |  localId__: $messageLocalId
  |  absolutePath: $absolutePath
  |  isUploaded: $isUploaded
  |  messageId: $messageId
  |  MIN: $minimumId
  |]
  """.trimMargin()
}
