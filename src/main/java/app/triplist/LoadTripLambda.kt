package app.triplist

import app.resource.Resource
import app.util.FlowCollectKt
import app.util2.CoroutineUtils
import com.melretia.sensa.ui.triplist.TripListViewModel
import kotlinx.coroutines.CoroutineScope
import observation.model.ObservationMeta
import unnamed.ParkDao

class LoadTripLambda(
    private val viewModel: TripListViewModel,
    private val tile: ObservationMeta,
    private val tripId: String,
    private val forceRefresh: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A status-3 resource with no data is published before the fetch suspends.
        viewModel.resultLiveData.value = Resource(3, null, null)
        val resource = viewModel.tripRepository.fetchTrip(
            tile,
            tripId
        )
        val resourceStatus = resource.status
        // Statuses other than 0 and 1 leave the status-3 value in place.
        when (ParkDao.ordinalOf(resourceStatus)) {
            0 -> {
                // When forced, the fetched resource is not published; the emplacement and tile
                // downloads start instead.
                if (forceRefresh) {
                    viewModel.emplacementTask.downloadEmplacement()
                    CoroutineUtils.launch(
                        FlowCollectKt.scopeOf(viewModel),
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
