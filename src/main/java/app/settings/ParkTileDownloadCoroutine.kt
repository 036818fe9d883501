/*
 * Downloads map tiles for the first accommodation area held in the settings store. Each area is
 * reduced to the Mapbox geometry of its first feature, and a download of that geometry at zoom 16
 * is started. Every download state is forwarded into `viewModel.status`, which the settings screen
 * renders.
 */
package app.settings

import app.mapbox.tiles.FeatureFlags
import app.mapbox.tiles.TileDownloadState
import app.mapbox.tiles.downloadTileRegion
import com.mapbox.geojson.CoordinateContainer
import com.mapbox.geojson.Geometry
import com.melretia.sensa.ui.profile.setting.SettingViewModel
import kotlinx.coroutines.flow.FlowCollector

class ParkTileDownloadCoroutine(private val viewModel: SettingViewModel) {
    suspend fun start() {
        val accommodationAreas = viewModel.settingsStore.getAccommodationAreas()
        val geometries =
            accommodationAreas.map {
                val geometry: Geometry? =
                    it?.firstOrNull()?.geometry?.let { geo1 ->
                        FeatureFlags.toMapboxGeometry(
                            geometry = geo1
                        )
                    }
                geometry
            }
        // Only the first entry is used. If the first area mapped to null, nothing is downloaded,
        // even when later areas have geometry.
        geometries.firstOrNull()?.let { geometry ->
            FeatureFlags.downloadTileRegion(
                context = viewModel.context,
                layerName = "Accommodation areas",
                layerColor = "Accommodation areas",
                geometry = geometry,
                zoomLevel = 16,
            ).collect(viewModel.status)
        }
    }

    private object EmptyFlowCollector : FlowCollector<TileDownloadState> {
        override suspend fun emit(value: TileDownloadState) {}
    }
}
