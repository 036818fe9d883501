/*
 * Opens the protect map screen for a clicked user. The latitude and longitude are passed as
 * strings and the display name as the label.
 */
package app.sos

import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.protect.sos.SosFragment
import app.model.ObservationUser

class SosMapNavigator(private val fragment: SosFragment) : (ObservationUser) -> Unit {

    override fun invoke(params: ObservationUser) {
        // The host must be a MainActivity: any other host throws ClassCastException, and a
        // detached fragment throws from requireActivity.
        val text = params.getDisplayName()
        (fragment.requireActivity() as MainActivity).navController.navigate(
            ActionSosFragmentToProtectMapFragment(
                params.latitude.toString(),
                params.longitude.toString(),
                text
            )
        )
    }

}
