/*
 * Holds one picture record tied to an observation, with an upload flag and an optional file path.
 */
package app.model

/**
 * Represents a row of a picture linked to an observation.
 */
data class ObservationPictureRow(
    val localId: Long,
    val pictureId: Long,
    val senderId: String,
    val isUploaded: Boolean,
    val absolutePath: String?,
    val categoryId: Int,
    val eid: String
) {
    /**
     * Prints every field on its own indented line under a fixed label, and a null absolutePath
     * shows as "null".
     */
    override fun toString(): String = """
  |SelectAllObservationPictures [
  |  localId: $localId
  |  pictureId: $pictureId
  |  senderId: $senderId
  |  isUploaded: $isUploaded
  |  absolutePath: $absolutePath
  |  categoryId: $categoryId
  |  eid: $eid
  |]
  """.trimMargin()
}
