/*
 * Handles logout confirmation in a coroutine on the activity's lifecycle scope: notifies the
 * activity, deletes credentials, clears trips, dismisses the dialog, then restarts at the splash
 * screen.
 */
package app.mainui

import android.content.DialogInterface
import android.content.Intent
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.MainActivityViewModel
import com.melretia.sensa.ui.SplashScreenActivity
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class LogoutDialogListener(private val activity: MainActivity) : (DialogInterface)->Unit {
	override fun invoke(di: DialogInterface) {
		activity.lifecycleScope.launch {
			activity.onLogout()
			
			val vm: MainActivityViewModel = activity.mainViewModel
			
			vm.rockConnectImpl.deleteCredentials()
			vm.tripRepository.clearAllTrips()
			
			di.dismiss()
			val intent = Intent(activity, SplashScreenActivity::class.java)
			// Clearing the task removes the back stack, so Back cannot return to the logged-out
			// screens.
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
			intent.putExtra("LOGOUT_REQUEST", true)
			activity.startActivity(intent)
		}
	}
}
