package app.park.model

/**
 * This data class represents the emplacement of parkLimits, restrictedArea or accommodationArea
 * @param emplacementId the id which identifies the emplacement
 * @param source the path to the kml
 * @param geometry the geometry of the emplacement
 * @param isDownloaded if the kml is downloaded
 * @param parkId the id of the park to which it belongs
 * @param parkIdEtp the id eep or etp
 */
data class Emplacement(
    @JvmField
    val emplacementId: Long?,
    @JvmField
    val source: String,
    @JvmField
    val geometry: String?,
    @JvmField
    val isDownloaded: Boolean,
    @JvmField
    val parkId: Int,
    @JvmField
    val parkIdEtp: Int
)
