/*
 * Collects the view model's errors flow of title-and-items pairs and passes each one to
 * showItemInformation.
 */
package app.ui.observers

import com.melretia.sensa.ui.mytrip.detail.DetailFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun DetailFragment.collectDetailItems() {
        viewModel.errors.collectLatest { titleAndItems ->
            showItemInformation(titleAndItems)
        }
}
