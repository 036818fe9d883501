/*
 * Shows unread SOS and alert counts as badges on the first two tabs while the fragment is at least
 * started. repeatOnLifecycle starts collecting the view model's flow each time the lifecycle
 * reaches STARTED and cancels the collection when it drops below. Each emission updates both
 * badges through the collector.
 */
package protect

import com.melretia.sensa.ui.protect.ProtectFragment
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.FlowCollector
import androidx.lifecycle.Lifecycle

suspend fun ProtectFragment.observeNavSelection() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        alertViewModel.numberOfSosAndAlertUnread.collect(collector)
    }
}

// Shows the two counts as badges on the first two tabs.
private val ProtectFragment.collector: FlowCollector<Any>
    get() {
        return FlowCollector<Any> {
            // Each emission must be a Pair of Numbers or the cast throws; for Pair(3, 0) tab 0's
            // badge shows 3 and tab 1's badge is hidden.
            val (sosValue, alertValue) = it as Pair<*, *>
            val sosCount = (sosValue as Number).toLong().toInt()
            val alertCount = (alertValue as Number).toLong().toInt()
            // The fragment's binding must be non-null while collecting or this throws.
            val binding = this@collector.binding!!
            val sosBadge = binding.tabLayout.getTabAt(0)?.orCreateBadge
            val alertsBadge = binding.tabLayout.getTabAt(1)?.orCreateBadge
            sosBadge?.run { isVisible = sosCount > 0; number = sosCount }
            alertsBadge?.run { isVisible = alertCount > 0; number = alertCount }
        }
    }
