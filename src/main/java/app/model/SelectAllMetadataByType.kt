/*
 * Holds the same twelve fields as SelectAllMetadata, but as a separate data class its instances
 * never equal that class's instances.
 */
package app.model

data class SelectAllMetadataByType(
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
     * Output differs from SelectAllMetadata's only in the header text.
     */
    override fun toString(): String = """
  |SelectALlMetadataByType [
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
