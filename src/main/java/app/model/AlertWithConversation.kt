/*
 * Immutable value of seventeen properties whose generated equals and hashCode compare all of them,
 * with recipient compared as a set and sendDate by GregorianCalendar.equals.
 */
package app.model

import java.util.GregorianCalendar

data class AlertWithConversation(
    val localId: Long,
    val type: Int,
    val sendDate: GregorianCalendar,
    val latitude: Double,
    val longitude: Double,
    val senderId: String,
    val remoteId: Long?,
    val eid: String,
    val registered: Boolean,
    val recipient: Set<String>,
    val title: String,
    val description: String?,
    val geometry: String,
    val radius: Double?,
    val isRead: Boolean,
    val metadataRef: Long?,
    val internalPath: String?
) {
    /**
     * Prints one property per line inside brackets; remoteId, description, radius, metadataRef and
     * internalPath are nullable and show as null when absent.
     */
    override fun toString(): String = """
  |AlertWithConversation [
  |  localId: $localId
  |  type: $type
  |  sendDate: $sendDate
  |  latitude: $latitude
  |  longitude: $longitude
  |  senderId: $senderId
  |  remoteId: $remoteId
  |  eid: $eid
  |  registered: $registered
  |  recipient: $recipient
  |  title: $title
  |  description: $description
  |  geometry: $geometry
  |  radius: $radius
  |  isRead: $isRead
  |  metadataRef: $metadataRef
  |  internalPath: $internalPath
  |]
  """.trimMargin()
}
