package profile

import androidx.navigation.NavController
import android.os.Bundle
import android.view.View
import com.melretia.sensa.rma.R

/**
 * Click listener that opens the rockstar screen when navAction is 0 and the message debug screen
 * for any other value, passing an empty Bundle and no navigation options.
 */
class ProfileDebugClickListener(
    val navController: NavController,
    val navAction: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (navAction) {
            ROCK_STAR_FLAG -> {
                navController.navigate(R.id.action_action_profile_to_rockstar_fragment, Bundle(), null)
            }
            else -> {
                navController.navigate(R.id.action_action_profile_to_messageDebug_fragment, Bundle(), null)
            }
        }
    }

    private companion object {
        const val ROCK_STAR_FLAG = 0
    }
}
