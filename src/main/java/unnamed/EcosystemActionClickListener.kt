package unnamed

import android.view.View
import com.melretia.sensa.ui.protect.ecosystem.EcosystemFragment

/** The ecosystem form's buttons: kind 0 sends the observation, any other kind clears the form. */
class EcosystemActionClickListener(
    private val fragment: EcosystemFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) {
            fragment.sendObservation()
        } else {
            fragment.clearObservation()
        }
    }
}
