/*
 * Carries one SOS row with position, sender and a recipient set; data-class equality compares
 * every field.
 */
package app.model

import java.util.GregorianCalendar

data class SosWithConversation(
  val localId: Long,
  val type: Int,
  val sendDate: GregorianCalendar,
  val latitude: Double,
  val longitude: Double,
  val content: String?,
  val eid: String,
  val senderId: String,
  val registered: Boolean,
  val recipient: Set<String>,
) {
  /**
   * sendDate prints via GregorianCalendar.toString, a long dump of calendar fields, not a short
   * date.
   */
  override fun toString(): kotlin.String =
    """
  |SosWithConversation [
  |  localId: $localId
  |  type: $type
  |  sendDate: $sendDate
  |  latitude: $latitude
  |  longitude: $longitude
  |  content: $content
  |  eid: $eid
  |  senderId: $senderId
  |  registered: $registered
  |  recipient: $recipient
  |]
  """.trimMargin()
}
