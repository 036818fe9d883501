/*
 * Renders form state on the create-alert screen: while the fragment is at least STARTED it
 * collects uiState, rewrites the alert type, visitor and staff summaries, and toggles the area
 * panel. repeatOnLifecycle stops collecting on stop and restarts on start, and collectLatest
 * abandons a render when newer state arrives.
 */
package alert.form

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.protect.alert.create.CreateAlertFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun CreateAlertFragment.observeUiState() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // With a selection the chosen label is shown, e.g. position 1 over [(A,1),(B,2)] gives
        // "prefix : B".
        viewModel.uiState.collectLatest { it ->
            val prefix = getString(R.string.prefix_selected)
            // Without a selection only the prefix is shown
            binding!!.alertTypeText.text =
                "$prefix : ${
                    if (it.selectedAlertTypePosition == null && it.alertTypes.isNotEmpty()) ""
                    else (
                            if (it.alertTypes.isEmpty()) null
                            else
                                it.alertTypes
                            )?.get(
                        (it.selectedAlertTypePosition)
                            ?: 0
                    )?.first
                }"

            // Labels at selected positions are comma-joined in list order and out-of-range
            // positions are ignored, e.g. {2,0} over [a,b,c] gives "a, c".
            binding!!.visitorsText.text =
                "$prefix : ${
                    it.visitors.filterIndexed { index, _ ->
                        index in (it.selectedVisitorsPosition)
                    }.joinToString { p -> p.first }
                }"

            binding!!.staffsText.text =
                "$prefix : ${
                    it.staffs.filterIndexed { index, _ ->
                        index in (it.selectedStaffsPosition)
                    }.joinToString { p -> p.first }
                }"

            if (it.geometry.isEmpty()) {
                binding!!.selectionContainer.visibility = View.GONE
                binding!!.emptyStateView.visibility = View.VISIBLE
            } else {
                binding!!.selectionContainer.visibility = View.VISIBLE
                binding!!.emptyStateView.visibility = View.GONE
            }

        }
    }
}
