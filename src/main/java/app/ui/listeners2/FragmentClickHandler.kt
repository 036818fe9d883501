/*
 * Runs the click behaviour of one of several screens, chosen by an integer action code and a
 * target object given at construction. Each branch of onClick casts the target to the type that
 * code expects, so a mismatched pair throws ClassCastException on click. Any code outside 1 to 8
 * falls to the last branch, which expects an ecosystem fragment. Branches either call the screen
 * directly, navigate, launch an activity for a result, or start coroutines on a view-model or
 * view-lifecycle scope.
 */
package app.ui.listeners2

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.melretia.qrcodescanner.BarcodeScanningActivity
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.common.FullScreenPicturePagerFragment
import com.melretia.sensa.ui.login.LoginActivity
import com.melretia.sensa.ui.mytrip.summary.SummaryFragment
import com.melretia.sensa.ui.profile.debug.MessageDebugFragment
import com.melretia.sensa.ui.profile.qrcode.QrCodeFragment
import com.melretia.sensa.ui.profile.setting.SettingFragment
import com.melretia.sensa.ui.protect.ecosystem.EcosystemFragment
import app.decrypt.DecryptDialog
import kotlinx.coroutines.launch

/** Click listener that dispatches on [action] to the handler of the given target. */
class FragmentClickHandler(
    val fragment: Any,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            /*
            Action 0 clicks an AppDatabase.handleClick() that no class of this version has, and
            nothing builds the handler with action 0, so it stays out of the build.
            0 -> (this.fragment as AppDatabase).handleClick()
            */
            1 -> {
                // Function types are erased at runtime, so this cast checks only that the target
                // is a zero-argument function, not that it returns Unit.
                @Suppress("UNCHECKED_CAST")
                val onClickListener = this.fragment as () -> Unit
                onClickListener.invoke()
            }
            2 -> {
                val decoHandler = this.fragment as DecryptDialog
                // The dialog is dismissed before its host is told, and the host is notified only
                // when it implements the listener; a null activity fails the is check, so no
                // notification is sent.
                decoHandler.dismissAllowingStateLoss()
                val parentFragment = decoHandler.activity
                if (parentFragment is DecryptDialog.DecryptListener) {
                    (parentFragment as DecryptDialog.DecryptListener).onDismiss()
                }
            }
            3 -> {
                val pagerFragment = this.fragment as FullScreenPicturePagerFragment
                val controlsVisible = pagerFragment.controlsVisible
                // Flips the pager's controls: shown becomes hidden and hidden becomes shown.
                if (controlsVisible) {
                    pagerFragment.setControlsVisible(false)
                } else {
                    pagerFragment.setControlsVisible(true)
                }
            }
            4 -> {
                val context = this.fragment as LoginActivity
                val intent = Intent(context, BarcodeScanningActivity::class.java)
                // The scan result comes back through whatever callback the login activity
                // registered with its result launcher.
                context.resultLauncher.launch(intent)
            }
            5 -> {
                val summaryFragment = this.fragment as SummaryFragment
                val tripIds = LongArray(0)
                val navController = (summaryFragment.requireActivity() as MainActivity)
                    .getNavController()
                val bundle = Bundle()
                val actionId = 2
                // The trip map receives action 2 and an empty serviceIds array, so no trip ids are
                // passed.
                bundle.putInt("action", actionId)
                bundle.putLongArray("serviceIds", tripIds)
                navController.navigate(R.id.action_mytrip_to_trip_map_fragment, bundle, null)
            }
            6 -> {
                val debugFragment = this.fragment as MessageDebugFragment
                val messageDebugViewModel = debugFragment.viewModel
                // The view model's scope keeps sendReport running after the fragment's view is
                // gone, until the view model is cleared.
                messageDebugViewModel.viewModelScope.launch { messageDebugViewModel.sendReport() }
            }
            7 -> {
                val qrCodeFragment = this.fragment as QrCodeFragment
                qrCodeFragment.requireContext()
            }
            8 -> {
                val settingFragment = this.fragment as SettingFragment
                val tileDownloadManager = settingFragment.getViewModel()
                // The two launches are independent coroutines, so reloadSettings does not wait for
                // the tile download to finish.
                tileDownloadManager.viewModelScope.launch { tileDownloadManager.downloadParkTiles() }
                tileDownloadManager.viewModelScope.launch { tileDownloadManager.reloadSettings() }
            }
            else -> {
                val ecosystemFragment = this.fragment as EcosystemFragment
                // Reading viewLifecycleOwner throws IllegalStateException if the fragment's view
                // does not exist at click time.
                val view = ecosystemFragment.viewLifecycleOwner
                // This is launched on the view lifecycle's scope, so it stops together with the view.
                view.lifecycleScope.launch { ecosystemFragment.requestCameraPermission() }
            }
        }
    }
}
