package app.park.model

/**
 * This data class represents a park (only all static data)
 * @param parkIdEpp the id of the park from eep
 * @param parkIdEtp the id of the park from etp
 * @param isRestricted if the regime is restricted
 * @param name the name of the park
 * @param parkLimits the id of the geofencing or timefencing of the park limits
 * @param restrictedArea the id of the geofencing of the restricted area of the park
 * @param accommodationArea the id of the geofencing of the accommodation area of the park
 */
data class Park(
    @JvmField
    val parkIdEpp: Int,
    @JvmField
    val parkIdEtp: Int,
    @JvmField
    val isRestricted: Boolean,
    @JvmField
    val name: String,
    @JvmField
    val parkLimits: Long,
    @JvmField
    val restrictedArea: Long,
    @JvmField
    val accommodationArea: Long
)
