/*
 * Holds one flat row of observation and picture fields as an immutable value with a multi-line
 * text form.
 */
package app.model

data class SelectObservationWithPictures(
  val localId: Long,
  val categoryId: Int,
  val categoryName: String?,
  val quantity: Int,
  val description: String?,
  val deleted: Boolean,
  val hasChat: Boolean,
  val ref: Long?,
  val localId_: Long,
  val absolutePath: String?,
  val isUploaded: Boolean,
  val messageId: Long?,
) {
  /**
   * trimMargin strips each line up to its '|' and drops the blank first and last lines; null
   * fields print as null.
   */
  override fun toString(): kotlin.String =
    """
  |SelectObservationWithPictures [
  |  localId: $localId
  |  categoryId: $categoryId
  |  categoryName: $categoryName
  |  quantity: $quantity
  |  description: $description
  |  deleted: $deleted
  |  hasChat: $hasChat
  |  ref: $ref
  |  localId_: $localId_
  |  absolutePath: $absolutePath
  |  isUploaded: $isUploaded
  |  messageId: $messageId
  |]
  """.trimMargin()
}
