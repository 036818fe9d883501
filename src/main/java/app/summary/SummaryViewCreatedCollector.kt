/*
 * Loads images into the views that the summary fragment registered by image id. Each emitted image
 * list is matched against the fragment's view cache, and each match is loaded with Glide.
 */
package app.summary

import android.widget.ImageView
import app.park.model.Image
import app.mapbox.tiles.FeatureFlags
import com.bumptech.glide.Glide
import com.melretia.sensa.ui.mytrip.summary.SummaryFragment
import kotlinx.coroutines.flow.FlowCollector

class SummaryViewCreatedCollector(
  private val fragment: SummaryFragment,
) {
  suspend fun collect() {
    FeatureFlags.repeatOnViewLifecycle(fragment) { SummaryImagesCollector(fragment).collect() }
  }

  class SummaryImagesCollector(private val fragment: SummaryFragment) {
    suspend fun collect() {
      fragment.viewModel.messages.collect(SummaryImageLoader(fragment))
    }

    class SummaryImageLoader(private val fragment: SummaryFragment) : FlowCollector<List<Image>> {
      override suspend fun emit(value: List<Image>) {
        value.forEach {
          // Images that have no internal path or no registered view are skipped, and the rest of
          // the list still loads.
          val path = it.internalPath ?: return@forEach
          val imageView = fragment.viewCache?.get(it.imageId) ?: return@forEach
          Glide.with(fragment).load(path).into(imageView)
        }
      }
    }
  }
}
