/*
 * Builds a TrackerRental from nine values forwarded by position; the four device identifiers may
 * be null, while the flags and sender id may not.
 */
package data.queries

import app.model.TrackerRental

/**
 * The SSID comes before the IMEI here, the reverse of the parameter order that setIridium binds.
 */
class TrackerRentalFactory : Function9<Long, String?, String?, String?, String?, Boolean, String, Boolean, Boolean, TrackerRental> {
  override fun invoke(
    localId: Long,
    iridiumSSID: String?,
    iridiumIMEI: String?,
    rockstarName: String?,
    rockstarMac: String?,
    isRock7activated: Boolean,
    senderId: String,
    satTrackerRegisteredToSEM: Boolean,
    satTrackerRegisteredToEtp: Boolean,
  ): TrackerRental = TrackerRental(localId,
      iridiumSSID,
      iridiumIMEI,
      rockstarName,
      rockstarMac,
      isRock7activated,
      senderId,
      satTrackerRegisteredToSEM,
      satTrackerRegisteredToEtp)

  /**
   * findFirst passes this shared instance to TrackerRentalMapper.
   */
  companion object {
    val instance: Function9<Long, String?, String?, String?, String?, Boolean, String,
        Boolean, Boolean, TrackerRental> = TrackerRentalFactory()
  }
}
