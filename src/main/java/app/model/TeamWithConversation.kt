/*
 * Carries one team message row with position, sender, optional content and recipients; recipient
 * equality ignores set order.
 */
package app.model

import java.util.GregorianCalendar

data class TeamWithConversation(
  val localId: Long,
  val type: Int,
  val sendDate: GregorianCalendar,
  val latitude: Double,
  val longitude: Double,
  val eid: String,
  val senderId: String,
  val content: String?,
  val registered: Boolean,
  val recipient: Set<String>,
) {
  /**
   * Lists fields in declaration order, one per line after trimMargin strips the margin up to each
   * '|'.
   */
  override fun toString(): kotlin.String =
    """
  |TeamWithConversation [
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
