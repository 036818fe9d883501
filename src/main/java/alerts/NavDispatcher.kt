package alerts

import android.os.Bundle
import androidx.navigation.Navigation
import app.alerts.ShowAlertOnMapLambda
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.protect.alert.list.AlertListFragment
import com.melretia.sensa.ui.protect.alert.list.NavigationTarget

/**
 * Opens what a tap in the alert list leads to, on the main navigation graph (the list itself sits in
 * the Protect tab's nested graph): an alert's detail on the map, or the form that creates an alert.
 */
class NavDispatcher(private val fragment: AlertListFragment) {
    fun dispatch(target: NavigationTarget, params: Bundle) {
        when (target) {
            // The detail reads only the alert's id (navigation.ShowAlertAction).
            is NavigationTarget.AlertDetail -> ShowAlertOnMapLambda(fragment)(target.alert)
            NavigationTarget.AlertIncidentForm ->
                Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_container)
                    .navigate(R.id.action_protect_to_alert_create_fragment, params)
        }
    }
}
