package app.park.model

/**
 * Holds, per park, three traveller timeouts and three park manager timeouts, one per fencing kind;
 * each is a plain count read in the unit named by units.
 */
data class WarningTime(
    @JvmField
    val parkId: Int,  // the id which identifies the park
    @JvmField
    val timeoutTimefencingTraveller: Int, //the timeout before the traveller is asked to go in if he goes out a timefencing
    @JvmField
    val timeoutGeofencingTraveller: Int, //the timeout before the traveller is asked to go in if he goes out a geofencing
    @JvmField
    val timeoutTripviolationTraveller: Int, //the timeout under which the traveller can finish his trip
    @JvmField
    val timeoutTimefencingParkmanager: Int, //the timeout before the park manager is warned if the traveller goes out a timefencing
    @JvmField
    val timeoutGeofencingParkmanager: Int, //the timeout before the park manager is warned if the traveller goes out a geofencing
    @JvmField
    val timeoutTripviolationParkmanager: Int, //the timeout before the park manager is warned if the traveller doesn't finish his trip under the timeout
    @JvmField
    val units: String //the units of the timeout
)
