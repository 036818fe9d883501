package app.settings

import app.mapbox.tiles.FeatureFlags
import app.mapbox.tiles.TileDownloadState
import com.mapbox.geojson.CoordinateContainer
import com.melretia.sensa.ui.profile.setting.SettingViewModel
import kotlinx.coroutines.flow.FlowCollector

class ParkTileDownloadCoroutine(private val viewModel: SettingViewModel) {
    suspend fun start() {
        val accommodationAreas = viewModel.settingsStore.getAccommodationAreas()
        // Each area maps to its first feature's geometry, or to null when the area is null, empty
        // or has no geometry.
        val geometries =
            accommodationAreas.map {
                val geometry: CoordinateContainer<*>? =
                    it?.firstOrNull()?.geometry?.let { geo1 ->
                        FeatureFlags.toCoordinateContainer(
                            geometry = geo1
                        )
                    }
                geometry
            }
        // Only the first entry is used; if it is null, nothing is downloaded, even if later areas
        // have geometry.
        geometries.firstOrNull()?.let { geometry ->
            FeatureFlags.downloadTiles(
                context = viewModel.context,
                styleUrl = "Accommodation areas",
                tilesetDestDir = "Accommodation areas",
                geometry = geometry,
                minZoom = 16,
            ).collect(EmptyFlowCollector)
        }
    }

    private object EmptyFlowCollector : FlowCollector<TileDownloadState> {
        override suspend fun emit(value: TileDownloadState) {}
    }
}
