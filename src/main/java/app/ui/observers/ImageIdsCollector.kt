package app.ui.observers

import com.melretia.sensa.ui.mytrip.detail.DetailViewModel
import kotlinx.coroutines.flow.FlowCollector

class ImageIdsCollector(private val viewModel: DetailViewModel) : FlowCollector<List<Long>> {
    override suspend fun emit(value: List<Long>) {
        // Every list from the DAO goes to mutableLoading unchanged.
        viewModel.mutableLoading.emit(value)
    }
}
