/*
 * Holds one open alert as an immutable data class. It carries a title, a geometry string, solved
 * and read flags, an optional icon, radius and metadata reference, and the same sender, date,
 * position and id fields as the chat rows, plus optional name, path, url and download fields. Data
 * class equality and copy cover every property.
 */
package app.model

import java.util.GregorianCalendar

/**
 * Represents a row of an open alert
 */
data class OpenAlertRow(
    val localId: Long,
    val title: String,
    val description: String?,
    val geometry: String,
    val solved: Boolean,
    val isRead: Boolean,
    val iconId: Long?,
    val radius: Double?,
    val metadataRef: Long?,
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
    val backupLocalId: Long?,
    val name: String?,
    val internalPath: String?,
    val url: String?,
    val isDownloaded: Boolean?
) {
    /**
     * Prints each field on a two-space-indented line under the label SelectAllOpenAlert.
     * syncLocalId appears as localId_ and backupLocalId as localId__, and absent nullable values
     * such as radius, url or isDownloaded print as "null".
     */
    override fun toString(): String = """
  |SelectAllOpenAlert [
  |  localId: $localId
  |  title: $title
  |  description: $description
  |  geometry: $geometry
  |  solved: $solved
  |  isRead: $isRead
  |  iconId: $iconId
  |  radius: $radius
  |  metadataRef: $metadataRef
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
  |  name: $name
  |  internalPath: $internalPath
  |  url: $url
  |  isDownloaded: $isDownloaded
  |]
  """.trimMargin()
}
