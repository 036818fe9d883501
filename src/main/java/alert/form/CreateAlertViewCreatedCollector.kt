package alert.form

import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.protect.alert.create.CreateAlertFragment
import com.melretia.sensa.ui.protect.alert.create.AlertFormEvent
import app.mapbox.tiles.FeatureFlags
import android.widget.Toast

class CreateAlertViewCreatedCollector(private val self: CreateAlertFragment) {
    // Runs the event collection bound to the fragment.
    suspend fun invokeSuspend() {
        // The collector runs inside the block passed to FeatureFlags.repeatOnViewLifecycle, so collection is
        // scoped by that call rather than started directly.
        FeatureFlags.repeatOnViewLifecycle(
            self
        ) { AlertSyncCollector(self).invokeSuspend() }
    }

    class AlertSyncCollector(private val self: CreateAlertFragment) {
        // Collects the view model's events.
        suspend fun invokeSuspend() {
            (
                self.viewModel.events
            ).collect { event: AlertFormEvent ->
                AlertSuccessNavigator(self).invokeSuspend(event.sent)
                // A check that stopped the sending shows its message.
                event.message?.let { Toast.makeText(self.requireContext(), it, Toast.LENGTH_LONG).show() }
            }
        }

        class AlertSuccessNavigator(private val self: CreateAlertFragment) {
            // Navigates when the event is true.
            suspend fun invokeSuspend(boolean: Boolean) {
                // Only a true event navigates; false is ignored.
                if (boolean) {
                    (self.requireActivity() as MainActivity)
                        .navController
                        .popBackStack()
                }
            }
        }
    }
}
