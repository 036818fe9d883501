package app.park.model

/**
 * This data class represents an image
 * @param imageId the id which represents the image
 * @param name the name of the image
 * @param url the url of the image
 * @param internalPath the path to the image in the device (if downloaded)
 * @param isDownloaded if the image is downloaded on the device
 */
data class Image(
    @JvmField
    val imageId: Long?,
    @JvmField
    val name: String,
    @JvmField
    val url: String,
    @JvmField
    val internalPath: String?,
    @JvmField
    val isDownloaded: Boolean
)
