/*
 * Keeps the debug fragment's message list in step with viewModel.messages through
 * FeatureFlags.repeatOnViewLifecycle, replacing the adapter's whole list on each emission.
 */
package app.messagedebug

import androidx.recyclerview.widget.RecyclerView
import app.util2.CommonUtils
import app.mapbox.tiles.FeatureFlags
import com.melretia.sensa.ui.profile.debug.MessageDebugFragment

internal suspend fun MessageDebugFragment.observeMessages() {
    FeatureFlags.repeatOnViewLifecycle(this) {
        CommonUtils.collectFlow(viewModel.messages) { messages ->
            val adapter = (binding!!.list as RecyclerView).adapter
            // Emissions that arrive before an adapter is attached are skipped.
            if (adapter != null) {
                (adapter as MessageAdapter).apply {
                    this.messages = messages
                    notifyDataSetChanged()
                }
            }
        }
    }
}
