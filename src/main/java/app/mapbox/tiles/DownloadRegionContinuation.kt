package app.mapbox.tiles

import android.content.Context
import com.mapbox.bindgen.Value
import com.mapbox.common.Cancelable
import com.mapbox.common.NetworkRestriction
import com.mapbox.common.TileRegionLoadOptions
import com.mapbox.common.TileStore
import com.mapbox.common.TilesetDescriptor
import com.mapbox.geojson.Geometry
import com.mapbox.maps.OfflineManager
import com.mapbox.maps.TilesetDescriptorOptions
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.io.File
import com.mapbox.common.TileRegionLoadProgress
import com.mapbox.common.TileRegionLoadProgressCallback
import logging.AppLogger
import unnamed.TileLoadCallback

suspend fun ProducerScope<TileDownloadState>.downloadRegion(
    regionId: String,
    tileStore: TileStore,
    geometry: Geometry,
    descriptor: TilesetDescriptor,
    metadata: String
) {
    // trySend does not suspend, so this state is dropped if the channel cannot take it.
    trySend(TileDownloadState.Started(regionId))
    val loadOptions = TileRegionLoadOptions.Builder()
        .geometry(geometry)
        .descriptors(listOf(descriptor))
        .metadata(Value(metadata))
        .acceptExpired(true)
        .networkRestriction(NetworkRestriction.NONE)
        .build()

    // progress and completion callbacks, both bound to this scope
    val callback = TileProgressCallback(this)
    // Expired tiles are accepted and any network may be used.
    val cancelable: Cancelable = tileStore.loadTileRegion(regionId, loadOptions, callback, TileLoadCallback(this, 25))

    // This keeps the producer alive until the channel closes, then cancels the tile load.
    awaitClose { cancelable.cancel() }
}

/**
 * Downloads the map tiles over the geometry, from zoom 0 to zoomLevel, into the app's tile store as
 * the region layerName (layerColor is kept as its metadata). The flow ends after Finished or Failed.
 */
fun FeatureFlags.downloadTileRegion(
    context: Context,
    layerName: String,
    layerColor: String,
    geometry: Geometry,
    zoomLevel: Int
): Flow<TileDownloadState> = callbackFlow {
    val descriptor = OfflineManager().createTilesetDescriptor(
        TilesetDescriptorOptions.Builder()
            .styleURI("mapbox://styles/mapbox/streets-v11")
            .minZoom(0)
            .maxZoom(zoomLevel.toByte())
            .build()
    )
    val tileStore = TileStore.create(File(context.filesDir, "tiles").path)
    downloadRegion(layerName, tileStore, geometry, descriptor, layerColor)
}

/**
 * Progress callback of a tile region load: each update goes to the download's channel as
 * Progress(completed, required) resources.
 */
class TileProgressCallback(private val channel: ProducerScope<TileDownloadState>) : TileRegionLoadProgressCallback {
    override fun run(progress: TileRegionLoadProgress) {
        AppLogger.log(
            "Download progress -> Required " + progress.requiredResourceCount + " Complete : "
                    + progress.completedResourceCount
        )
        channel.trySend(TileDownloadState.Progress(progress.completedResourceCount, progress.requiredResourceCount))
    }
}
