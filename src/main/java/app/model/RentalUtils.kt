package app.model

/** Reads of the tracker rental row. */
object RentalUtils {
    /**
     * Whether a satellite tracker is rented: the row exists from the trip load on (initIfEmpty)
     * and names a device only once a rental event (32 RockSTAR, 35 Iridium) has arrived.
     */
    fun isRented(rental: TrackerRental): Boolean =
        !rental.rockstarName.isNullOrBlank() || !rental.iridiumSSID.isNullOrBlank() || !rental.iridiumIMEI.isNullOrBlank()

    /**
     * An Iridium GO rental names the device's Wi-Fi hotspot (iridiumSSID); a RockSTAR (R7) rental
     * names the tracker (rockstarName) instead.
     */
    fun isGo(rental: TrackerRental): Boolean = !rental.iridiumSSID.isNullOrBlank()
}
