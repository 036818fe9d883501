/*
 * Watches the view model's loading resource and keeps the fragment's add button in step with it: a
 * SUCCESS status shows an enabled button with the send icon, and any other status shows a disabled
 * button with the close icon.
 */
package app.messagedebug

import app.mapbox.tiles.FeatureFlags
import app.resource.Status
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.profile.debug.MessageDebugFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Collector for loading state.
 */
class MessageDebugViewCollector(
    private val fragment: MessageDebugFragment
) {
    suspend fun invokeSuspend() {
        FeatureFlags.repeatOnViewLifecycle(fragment) {
            // collectLatest cancels handling of an older value once a newer one arrives, so the
            // button always reflects the latest status.
            fragment.viewModel.loading.collectLatest { loading ->
                // status 1 means no report is being sent
                val isWriting = loading.status == Status.SUCCESS
                val resource = if (isWriting)
                    R.drawable.ic_send
                else
                    R.drawable.ic_close

                (fragment.binding!!.addButton as FloatingActionButton).apply {
                    // The button is clickable only while the status is SUCCESS.
                    isEnabled = isWriting
                    setImageResource(resource)
                    // The same fragment listener is set again on every emission.
                    setOnClickListener(fragment.onClickListener)
                }
            }
        }
    }
}
