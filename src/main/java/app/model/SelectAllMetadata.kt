/*
 * Immutable value holding a metadata record's own fields plus nullable fields from iconId to
 * isDownloaded, all listed by its toString.
 */
package app.model

data class SelectAllMetadata(
    val id: Long,
    val type: Int,
    val parkId: Int,
    val name: String,
    val description: String,
    val isTouristReport: Boolean,
    val iconId: Long?,
    val localId: Long?,
    val name_: String?,
    val internalPath: String?,
    val url: String?,
    val isDownloaded: Boolean?
) {
    /**
     * Absent nullable fields print as null; name_ appears under its own label, separate from name.
     */
    override fun toString(): String = """
  |SelectALlMetadata [
  |  id: $id
  |  type: $type
  |  parkId: $parkId
  |  name: $name
  |  description: $description
  |  isTouristReport: $isTouristReport
  |  iconId: $iconId
  |  localId: $localId
  |  name_: $name_
  |  internalPath: $internalPath
  |  url: $url
  |  isDownloaded: $isDownloaded
  |]
  """.trimMargin()
}
