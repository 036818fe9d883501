/*
 * Immutable value of ten properties whose equality compares recipient as a set, so element order
 * never matters, and sendDate by GregorianCalendar.equals.
 */
package app.model

import java.util.GregorianCalendar

data class TrafficWithConversation(
    val localId: Long,
    val type: Int,
    val sendDate: GregorianCalendar,
    val latitude: Double,
    val longitude: Double,
    val eid: String,
    val senderId: String,
    val trafficRef: Long,
    val registered: Boolean,
    val recipient: Set<String>
) {
    /**
     * trimMargin removes everything up to and including each bar, and the blank first and last
     * lines.
     */
    override fun toString(): String = """
  |TrafficWithConversation [
  |  localId: $localId
  |  type: $type
  |  sendDate: $sendDate
  |  latitude: $latitude
  |  longitude: $longitude
  |  eid: $eid
  |  senderId: $senderId
  |  trafficRef: $trafficRef
  |  registered: $registered
  |  recipient: $recipient
  |]
  """.trimMargin()
}
