package app.model

/**
 * Represents a row of an observation picture that is not uploaded yet
 */
data class PendingObservationPictureRow(
    val localId: Long,
    val pictureId: Long,
    val senderId: String,
    val isUploaded: Boolean,
    val absolutePath: String,
    val categoryId: Int,
    val eid: String
) {
    /**
     * Same layout as ObservationPictureRow with a different header label, telling the two row
     * types apart in logs.
     */
    override fun toString(): String = """
  |SelectAllObservationPicturesNotUploaded [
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
