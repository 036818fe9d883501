/*
 * Collects alert pairs and, for each non-null one, opens the item information screen with the
 * title and the converted entries in a bundle.
 */
package app.summary

import android.os.Bundle
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.mytrip.summary.SummaryFragment
import kotlinx.coroutines.flow.collectLatest
import app.mapbox.tiles.FeatureFlags
import app.util2.CommonUtils

suspend fun SummaryFragment.onViewCreatedCoroutine() {
    FeatureFlags.repeatOnViewLifecycle(this) {
        // collectLatest cancels the handling of an alert still in progress when a newer one
        // arrives.
        viewModel.alerts.collectLatest {
            // Null alerts are skipped, so they trigger no navigation.
            if (it == null) return@collectLatest

            val (title, items) = it
            // Converted to an array because putParcelableArray takes an array.
            val entries = CommonUtils.toItemInformationList(title, items).toTypedArray()

            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putParcelableArray("items", entries)
            (requireActivity() as MainActivity).navController.navigate(
                R.id.action_mytrip_to_item_information_fragment,
                bundle,
                null
            )
        }
    }
}
