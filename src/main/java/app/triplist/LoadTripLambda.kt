/*
 * Loads a trip in a coroutine scope by publishing a LOADING Resource and then fetching the trip
 * from the view model's repository. Depending on the result's status, it either publishes the
 * Resource or, when a refresh is forced, starts the emplacement download and a tile download
 * coroutine.
 */
package app.triplist

import app.resource.Resource
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.melretia.sensa.ui.triplist.TripListViewModel
import kotlinx.coroutines.CoroutineScope
import observation.model.ObservationMeta
import app.resource.Status

class LoadTripLambda(
    private val viewModel: TripListViewModel,
    private val tile: ObservationMeta,
    private val tripId: String,
    private val forceRefresh: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.resultLiveData.value = Resource(Status.LOADING, null, null)
        val resource = viewModel.tripRepository.fetchTrip(
            tile,
            tripId
        )
        val resourceStatus = resource.status
        // The first Status constant either starts downloads or publishes the result, and the
        // second always publishes it. Any other status leaves LOADING published.
        when (resourceStatus.ordinal) {
            0 -> {
                if (forceRefresh) {
                    viewModel.emplacementTask.downloadEmplacement()
                    viewModel.viewModelScope.launch(
                        block = StartDownloadParkTileLambda(viewModel)
                    )
                } else {
                    viewModel.resultLiveData.value = resource
                }
            }
            1 -> {
                viewModel.resultLiveData.value = resource
            }
        }
    }
}
