package app.park.model

/**
 * This data class represents an excursion
 * @param excursionId the id which indicates the excursion
 * @param name the name of the excursion
 * @param locality the id of the locality to which it belongs
 * @param region the region code of the locality to which the excursion belongs
 * @param latitude the latitude of the excursion
 * @param longitude the longitude of the excursion
 * @param imageId the id of the image which allows to display a thumbnail in the list (if there is)
 * @param excursionInfoId the id which identifies the information of the excursion
 * @param excursionStepId the id which identifies the step to which the excursion belongs
 */
data class Excursion(
    @JvmField
    val excursionId: Long? ,
    @JvmField
    val name: String,
    @JvmField
    val locality: Int,
    @JvmField
    val region: String,
    @JvmField
    val latitude: Double,
    @JvmField
    val longitude: Double,
    @JvmField
    val imageId: Long?,
    @JvmField
    val excursionInfoId: Long,
    @JvmField
    val excursionStepId: Long
)
