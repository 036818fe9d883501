/*
 * Collects the view model's loading flow and passes each image list to showImages.
 */
package app.ui.observers

import com.melretia.sensa.ui.mytrip.detail.DetailFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun DetailFragment.collectDetailImages() {
        viewModel.loading.collectLatest { images ->
            showImages(images)
        }
}
