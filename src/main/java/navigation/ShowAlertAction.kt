package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melretia.sensa.rma.R

/**
 * From the Protect tab to the alert detail on the map; the detail reads the alert's local id under
 * "alertId".
 */
data class ShowAlertAction(val alertId: Long) : NavDirections {
    override val actionId: Int = R.id.action_protect_to_alert_detail_fragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putLong("alertId", alertId)
        }
}
