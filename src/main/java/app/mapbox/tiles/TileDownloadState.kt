/*
 * States reported for a tile region download; Started's title is a constructor parameter and is
 * never stored.
 */
package app.mapbox.tiles

sealed class   TileDownloadState {
    object Idle : TileDownloadState()
    class Started(title: String) : TileDownloadState()
    class Progress(val downloaded: Long, val total: Long) : TileDownloadState()
    object Finished : TileDownloadState()
    class Failed(val message: String) : TileDownloadState()
}
