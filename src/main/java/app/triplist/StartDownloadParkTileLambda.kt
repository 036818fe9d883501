package app.triplist

import app.mapbox.tiles.TileDownloadState
import com.melretia.sensa.ui.triplist.TripListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

class StartDownloadParkTileLambda(private val viewModel: TripListViewModel) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val accommodationState = viewModel.loadAccommodationAreas()
        val parkLimitState = viewModel.loadParkLimit()
        // The merged flow emits only after both sources have emitted once, then on each change.
        combine(accommodationState, parkLimitState, ::mergeDownloadStates)
            .collect { state ->
                viewModel.mutableState.value = state
            }
    }
}

// Prefers a state that is still in progress; of two in progress, the one with the larger total wins
private fun mergeDownloadStates(state1: TileDownloadState, state2: TileDownloadState): TileDownloadState {
    return if (state1 is TileDownloadState.Progress && state2 is TileDownloadState.Progress) {
        // Equal totals pick state2.
        if (state1.total > state2.total)
            state1
        else
            state2
    } else if (state1 is TileDownloadState.Progress) {
        state1
    } else if (state2 is TileDownloadState.Progress) {
        state2
    } else {
        // When neither is in progress, Finished only once both have finished: a park-limit state
        // that is still Started or has Failed wins over a finished accommodation download.
        if (state1 is TileDownloadState.Finished) state2 else state1
    }
}
