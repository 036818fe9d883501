package profile

import androidx.navigation.NavController
import android.os.Bundle
import android.view.View
import com.melretia.sensa.rma.R

/**
 * Click listener that routes from the profile screen by flag: 1 opens settings, 0 opens the QR
 * code screen, and any other value opens the talveRel screen, each with an empty Bundle and no
 * navigation options.
 */
class ProfileNavClickListener(
    val navController: NavController,
    val flag: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (flag) {
            SETTING_FLAG -> {
                navController.navigate(R.id.action_action_profile_to_setting_fragment, Bundle(), null)
            }
            QR_CODE_FLAG -> {
                navController.navigate(R.id.action_action_profile_to_qrcode_fragment, Bundle(), null)
            }
            else -> {
                navController.navigate(R.id.action_action_profile_to_talveRel_fragment, Bundle(), null)
            }
        }

    }

    private companion object {
        const val SETTING_FLAG = 1
        const val QR_CODE_FLAG = 0
    }
}
