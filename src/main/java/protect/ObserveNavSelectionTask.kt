package protect

import com.melretia.sensa.ui.protect.ProtectFragment
import helpers.repeatOnLifecycle
import kotlinx.coroutines.flow.FlowCollector
import widgets.setDrawableLevel

suspend fun ProtectFragment.observeNavSelection() {
    repeatOnLifecycle {
        alertViewModel.value.unreadCount.collect(collector)
    }
}

// Shows the two counts as badges on the first two tabs.
private val ProtectFragment.collector: FlowCollector<Any>
    get() {
        return FlowCollector<Any> {
            val (sosValue, alertValue) = it as Pair<*, *>
            val sosCount = (sosValue as Number).toLong().toInt()
            val alertCount = (alertValue as Number).toLong().toInt()
            val binding = this@collector.binding!!
            val sosBadge = binding.tabLayout.getTabAt(0)?.badge
            val alertsBadge = binding.tabLayout.getTabAt(1)?.badge
            sosBadge?.setDrawableLevel(sosCount)
            alertsBadge?.setDrawableLevel(alertCount)
        }
    }
