/*
 * Immutable value whose generated equals, hashCode and copy cover all nine properties; only
 * toString is written by hand.
 */
package app.model

import java.util.GregorianCalendar

data class AckWithConversation(
    val localId: Long,
    val type: Int,
    val sendDate: GregorianCalendar,
    val latitude: Double,
    val longitude: Double,
    val eid: String?,
    val senderId: String,
    val ref: Long?,
    val customEid: String?
) {
    /**
     * trimMargin cuts each line through its bar and drops the blank first and last lines.
     */
    override fun toString(): String = """
  |AckWithConversation [
  |  localId: $localId
  |  type: $type
  |  sendDate: $sendDate
  |  latitude: $latitude
  |  longitude: $longitude
  |  eid: $eid
  |  senderId: $senderId
  |  ref: $ref
  |  customEid: $customEid
  |]
  """.trimMargin()
}
