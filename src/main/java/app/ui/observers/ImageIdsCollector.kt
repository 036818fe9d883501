/*
 * A flow collector that re-emits every image list it receives into the view model's
 * mutableLoading.
 */
package app.ui.observers

import com.melretia.sensa.ui.mytrip.detail.DetailViewModel
import kotlinx.coroutines.flow.FlowCollector
import app.park.model.Image

class ImageIdsCollector(private val viewModel: DetailViewModel) : FlowCollector<List<Image>> {
    override suspend fun emit(value: List<Image>) {
        viewModel.mutableLoading.emit(value)
    }
}
