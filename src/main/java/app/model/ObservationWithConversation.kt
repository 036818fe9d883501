/*
 * Immutable value tying an observation's position, sender and flags to a recipient set; its
 * toString lists every field.
 */
package app.model

import java.util.GregorianCalendar

data class ObservationWithConversation(
    val localId: Long,
    val type: Int,
    val sendDate: GregorianCalendar,
    val latitude: Double,
    val longitude: Double,
    val eid: String,
    val senderId: String,
    val description: String?,
    val ref: Long?,
    val quantity: Int,
    val registered: Boolean,
    val recipient: Set<String>
) {
    /**
     * trimMargin strips the indent and bar from each line; a null description or ref prints as the
     * text null.
     */
    override fun toString(): String = """
  |ObservationWithConversation [
  |  localId: $localId
  |  type: $type
  |  sendDate: $sendDate
  |  latitude: $latitude
  |  longitude: $longitude
  |  eid: $eid
  |  senderId: $senderId
  |  description: $description
  |  ref: $ref
  |  quantity: $quantity
  |  registered: $registered
  |  recipient: $recipient
  |]
  """.trimMargin()
}
