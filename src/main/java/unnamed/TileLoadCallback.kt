package unnamed

import app.mapbox.tiles.TileDownloadState
import com.mapbox.bindgen.Expected
import com.mapbox.common.TileRegion
import com.mapbox.common.TileRegionCallback
import com.mapbox.common.TileRegionError
import kotlinx.coroutines.channels.ProducerScope

/**
 * Completion callback of a tile region load; [target] is the download's ProducerScope. Type 25,
 * the only one, reports Finished or Failed and closes the channel, which ends the download.
 */
class TileLoadCallback(val target: Any, val type: Int) : TileRegionCallback {
    @Suppress("UNCHECKED_CAST")
    override fun run(region: Expected<TileRegionError, TileRegion>) {
        val channel = target as ProducerScope<TileDownloadState>
        if (region.isValue) {
            channel.trySend(TileDownloadState.Finished)
        } else {
            channel.trySend(TileDownloadState.Failed(region.error?.message ?: "Tile region load failed"))
        }
        channel.close()
    }
}
