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
    val emplacementId: Long?,
    val source: String,
    val geometry: String?,
    val isDownloaded: Boolean,
    val parkId: Int,
    val parkIdEtp: Int
)
