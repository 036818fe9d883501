package app.park.model

/**
 * This data class represents an information about an item (excursion, trip, service)
 * @param itemId the id of the item
 * @param order the order number of this information in the fragment of information
 * @param description the description of the information
 * @param imageId the id of the image
 */
data class ItemInformation(
    @JvmField
    val itemId: Long? ,
    @JvmField
    val order: Int,
    @JvmField
    val description: String,
    @JvmField
    val imageId: Long?
)
