/*
 * Passes the fragment and a new AlertListFlowCoroutine to FeatureFlags.repeatOnViewLifecycle,
 * which wires the alert flow collection to the fragment's view.
 */
package app.alerts

import com.melretia.sensa.ui.protect.alert.list.AlertListFragment
import app.mapbox.tiles.FeatureFlags
import kotlinx.coroutines.CoroutineScope

class AlertListViewCoroutine(
    val fragment: AlertListFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FeatureFlags.repeatOnViewLifecycle(this.fragment, AlertListFlowCoroutine(fragment))
    }
}
