/*
 * Shows the rental held in the view model's state on the fragment's views while the fragment is at
 * least started. It also sets the fragment's loginPending flag, which RockstarButtonListener reads
 * before it starts a connection.
 */
package app.rockstar.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melretia.sensa.ui.profile.satconnect.rockstar.RockstarConnectFragment
import com.melretia.sensasharedui.customview.ConnectStateView

suspend fun RockstarConnectFragment.observeRentalState() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.state.collect { rental ->
            val pending = rental?.rockstarName.isNullOrEmpty().not()
            // The rental counts as pending only when its rockstarName is non-empty, so a null
            // rental or an empty name gives false.
            loginPending = pending
            with(binding!!) {
                // The name and mac texts are written only in this branch, so when there is no
                // rental they keep whatever they showed before.
                if (pending) {
                    textOne.text = rental?.rockstarName ?: ""
                    textTwo.text = "Rockstar mac : ${rental?.rockstarMac ?: ""}"
                    stateFour.state = ConnectStateView.State.ENABLED
                } else {
                    stateFour.state = ConnectStateView.State.DISABLED
                }
                // A null rental is also treated as not registered here and shows DISABLED.
                stateTwo.state = if (rental?.satTrackerRegisteredToSEM == true) {
                    ConnectStateView.State.ENABLED
                } else {
                    ConnectStateView.State.DISABLED
                }
            }
        }
    }
}
