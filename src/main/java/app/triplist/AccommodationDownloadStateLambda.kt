/*
 * Supplies a flow block that emits one Finished download state to its collector, then returns.
 */
package app.triplist

import app.mapbox.tiles.TileDownloadState
import kotlinx.coroutines.flow.FlowCollector

class AccommodationDownloadStateLambda : suspend (FlowCollector<TileDownloadState>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<TileDownloadState>) {
        collector.emit(TileDownloadState.Finished)
    }
}
