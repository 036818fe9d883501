/*
 * Keeps the fragment's log list up to date with the view model's trackers flow and redraws every
 * row on each emission.
 */
package app.talverel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melretia.sensa.ui.profile.talverel.TalveRelFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun ViewCreatedCoroutine(fragment: TalveRelFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
        fragment.viewModel.value.trackers.collectLatest { messages ->
            val adapter = fragment.binding!!.trackerList.adapter as MessageLogAdapter?
            if (adapter != null) {
                // The setter does not notify, so the next line redraws the list. Emissions that
                // arrive before the list has an adapter are ignored.
                adapter.messages = messages
                adapter.notifyDataSetChanged()
            }
        }
    }
}
