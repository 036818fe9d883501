/*
 * Immutable value of five fields; equality covers all of them, and toString lists each on its own
 * line.
 */
package app.model

data class Icon(
    val localId: Long,
    val name: String,
    val internalPath: String?,
    val url: String,
    val isDownloaded: Boolean
) {
    override fun toString(): String = """
  |Icon [
  |  localId: $localId
  |  name: $name
  |  internalPath: $internalPath
  |  url: $url
  |  isDownloaded: $isDownloaded
  |]
  """.trimMargin()
}
