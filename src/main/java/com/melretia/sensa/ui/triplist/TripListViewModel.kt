/*
 * Holds the tile download state that the trip list screen collects and the result LiveData it
 * observes, and builds download flows for the park's map layers. Both loaders take the first
 * emission of a repository geometry flow, convert the first feature's geometry and start a tile
 * region download for it. When no geometry is found, they fall back to a fixed flow.
 */
package com.melretia.sensa.ui.triplist

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import app.qrcode.DownloadEmplacementTask
import repository.ParkRepository
import repository.TripRepository
import app.resource.Resource
import app.mapbox.tiles.FeatureFlags
import app.mapbox.tiles.TileDownloadState
import app.mapbox.tiles.downloadTileRegion
import app.triplist.AccommodationDownloadStateLambda
import app.triplist.ParkLimitDownloadStateLambda

class TripListViewModel(
    val context: Context,
    val tripRepository: TripRepository,
    val geometryRepository: ParkRepository,
    val emplacementTask: DownloadEmplacementTask,
) : ViewModel() {

    val resultLiveData = MutableLiveData<Resource<Unit>>()
    /**
     * Starts as Idle, which the activity's when ignores; it is exposed read-only as state.
     */
    val mutableState = MutableStateFlow<TileDownloadState>(TileDownloadState.Idle)
    val state: StateFlow<TileDownloadState> = mutableState

    /**
     * Uses zoom 16 here, against 14 for the park limit. An absent, null or empty first emission, a
     * null geometry, or a null conversion result selects the AccommodationDownloadStateLambda
     * flow.
     */
    suspend fun loadAccommodationAreas() = geometryRepository.getAccommodationAreas().map { features ->
        features?.firstOrNull()?.geometry?.let { FeatureFlags.toMapboxGeometry(it) }
    }.firstOrNull()?.let { geometry ->
        FeatureFlags.downloadTileRegion(
            context = context,
            layerName = "Accommodation areas",
            layerColor = "Accommodation areas",
            geometry = geometry,
            zoomLevel = 16
        )
    } ?: flow(AccommodationDownloadStateLambda())

    suspend fun loadParkLimit() = geometryRepository.getLimits().map { features ->
        features?.firstOrNull()?.geometry?.let { FeatureFlags.toMapboxGeometry(it) }
    }.firstOrNull()?.let { geometry ->
        FeatureFlags.downloadTileRegion(
            context = context,
            layerName = "Park limit",
            layerColor = "Limit",
            geometry = geometry,
            zoomLevel = 14
        )
    } ?: flow(ParkLimitDownloadStateLambda())
}
