/*
 * Collects the fragment's view model sensorMessages flow, drops null values, and hands each list
 * to AlertListUpdateCoroutine while the calling scope stays active.
 */
package app.alerts

import com.melretia.sensa.ui.protect.alert.list.AlertListFragment
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.CoroutineScope

class AlertListFlowCoroutine(val  fragment: AlertListFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        this.fragment.viewModel.sensorMessages.filterNotNull().collect(
            AlertListUpdateCoroutine(fragment)
        )
    }
}
