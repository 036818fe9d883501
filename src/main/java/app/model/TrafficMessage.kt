/*
 * Immutable value with no nullable fields, so every line of its toString shows a concrete value.
 */
package app.model

data class TrafficMessage(
    val localId: Long,
    val trafficRef: Long,
    val metadataId: Long,
    val latitude: Double,
    val longitude: Double,
    val isReceivedByMessage: Boolean
) {
    /**
     * Latitude and longitude print in Double's default form.
     */
    override fun toString(): String = """
  |TrafficMessage [
  |  localId: $localId
  |  trafficRef: $trafficRef
  |  metadataId: $metadataId
  |  latitude: $latitude
  |  longitude: $longitude
  |  isReceivedByMessage: $isReceivedByMessage
  |]
  """.trimMargin()
}
