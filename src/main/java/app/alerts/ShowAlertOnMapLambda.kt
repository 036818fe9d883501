/*
 * Click handler that opens the given alert through MainActivity's navigation controller,
 * identified by the alert's localId. requireActivity throws if the fragment is detached.
 */
package app.alerts

import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.protect.alert.list.AlertListFragment
import app.model.OpenAlertRow
import navigation.ShowAlertAction

class ShowAlertOnMapLambda(val fragment: AlertListFragment) : (OpenAlertRow) -> Unit {
    override fun invoke(alert: OpenAlertRow): Unit {
        val action = ShowAlertAction(
            alert.localId
        )
        (fragment.requireActivity() as MainActivity).navController.navigate(action)
    }
}
