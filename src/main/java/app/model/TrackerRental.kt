/*
 * Describes one rented tracker: its Iridium identifiers, rockstarName and rockstarMac, and
 * activation and registration flags, with a multi-line text form.
 */
package app.model

data class TrackerRental(
  val localId: Long,
  val iridiumSSID: String?,
  val iridiumIMEI: String?,
  val rockstarName: String?,
  val rockstarMac: String?,
  val isRock7activated: Boolean,
  val senderId: String,
  val satTrackerRegisteredToSEM: Boolean,
  val satTrackerRegisteredToEtp: Boolean,
) {
  /**
   * Null identifiers print as null; the indented closing line is blank, so trimMargin drops it.
   */
  override fun toString(): kotlin.String =
    """
    |TrackerRental [
    |  localId: $localId
    |  iridiumSSID: $iridiumSSID
    |  iridiumIMEI: $iridiumIMEI
    |  rockstarName: $rockstarName
    |  rockstarMac: $rockstarMac
    |  isRock7activated: $isRock7activated
    |  senderId: $senderId
    |  satTrackerRegisteredToSEM: $satTrackerRegisteredToSEM
    |  satTrackerRegisteredToEtp: $satTrackerRegisteredToEtp
    |]
      """.trimMargin()
}
