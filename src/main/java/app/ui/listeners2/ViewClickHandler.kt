package app.ui.listeners2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
/*
import com.mapbox.maps.plugin.compass.CompassViewImpl
*/
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.common.FullScreenPicturePagerFragment
import com.melretia.sensa.ui.login.LoginActivity
import com.melretia.sensa.ui.profile.ProfileFragment
import com.melretia.sensa.ui.profile.setting.SettingFragment
import com.melretia.sensa.ui.protect.alert.list.AlertListFragment
import com.melretia.sensa.ui.protect.ecosystem.chat.ChatObservationFragment
import app.context.Checks
import app.decrypt.DecryptDialog
import app.decrypt.decryptContent
import android.content.DialogInterface
import app.iteminformation.ExpandableFragment
import app.mainui.LogoutDialogListener
import app.mapbox.tiles.TileDownloadState
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.DialogDismissListener
import db.sendMessageClickJob

/** Click listener that dispatches on [action] to the handler of the given target. */
class ViewClickHandler(
    val fragment: Any,
    val action: Int,
) : View.OnClickListener {
    /**
     * Each action code expects one target type. A target of the wrong type throws
     * ClassCastException at click time.
     */
    override fun onClick(v: View) {
        when (action) {
            /*
            Actions 0, 1 and 2 are copies of library internals: Material's clear-text and
            password-toggle end icons of a TextInputLayout (their delegates are package-private)
            and the Mapbox compass view (not in the Mapbox stand-in). Nothing in the app builds
            the handler with them, so they stay out of the build.
            0 -> {
                val searchField = this.fragment as SearchFieldFragment
                val editText = searchField.editText
                if (editText != null) {
                    editText.text?.clear()
                    searchField.refreshState()
                }
            }
            1 -> {
                val fragment = this.fragment as PasswordToggleFragment
                val passwordInput = fragment.passwordInput
                if (passwordInput != null) {
                    // The selection end is saved before the swap so the cursor can be put back. It
                    // is restored only when a selection exists, which means the value is 0 or
                    // more.
                    val cursorPosition = passwordInput.getSelectionEnd()
                    val transformationMethod = passwordInput.transformationMethod
                    // Masked input becomes plain text, and any other state becomes masked.
                    if (transformationMethod is PasswordTransformationMethod) {
                        passwordInput.transformationMethod = null
                    } else {
                        passwordInput.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (cursorPosition >= 0) {
                        passwordInput.setSelection(cursorPosition)
                    }
                    fragment.togglePasswordVisibility()
                }
            }
            2 -> CompassViewImpl.c(this.fragment as CompassViewImpl, v)
            */
            3 -> {
                val dialog = this.fragment as DecryptDialog
                // The binding is asserted non-null, so a click after the view is gone throws.
                val fragmentBinding = dialog.binding!!
                // The previous error is hidden before the new decrypt attempt starts.
                fragmentBinding.tvWrongPassword.setVisibility(View.GONE)
                dialog.decryptContent()
            }
            4 -> {
                val activity = this.fragment as MainActivity
                val intent = Intent()
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                // This opens the system app-details screen for this package name.
                intent.data = Uri.fromParts("package", "com.melretia.sensa.rma", null)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
            }
            5 -> {
                val pagerFragment = this.fragment as FullScreenPicturePagerFragment
                Checks.findNavController(pagerFragment).navigateUp()
            }
            6 -> {
                val expandableFragment = this.fragment as ExpandableFragment
                expandableFragment.requireContext()
            }
            7 -> {
                val activity = this.fragment as LoginActivity
                val viewModel = activity.viewModel
                val binding = activity.binding
                // Both fields are read before the launch, so login receives the strings as they
                // were at the moment of the click.
                val username = (binding.usernameContainer as AppCompatEditText)
                    .text
                    .toString()
                val password = (binding.passwordInput as AppCompatEditText)
                    .text
                    .toString()
                viewModel.viewModelScope.launch { viewModel.login(username, password) }
            }
            8 -> {
                val profileFragment = this.fragment as ProfileFragment
                // The host must be MainActivity, or this cast throws.
                val context = profileFragment.requireActivity() as MainActivity
                val title = context.getString(R.string.confirm_logout_title)
                val message = context.getString(R.string.confirm_logout_message)
                val logoutListener = LogoutDialogListener(context)
                val builder = AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog)
                builder.setMessage(message)
                builder.setTitle(title)
                val positiveListener = DialogInterface.OnClickListener { dialog, _ -> logoutListener(dialog) }
                builder.setPositiveButton("Yes", positiveListener)
                val negativeListener = DialogDismissListener(3)
                builder.setNegativeButton("No", negativeListener)
                builder.create().show()
            }
            9 -> {
                val settingFragment = this.fragment as SettingFragment
                val settingViewModel = settingFragment.getViewModel()
                // The failed state is published before the scope is cancelled, so observers learn
                // why loading stopped. A cancelled viewModelScope runs no later launches on that
                // ViewModel.
                val state = TileDownloadState.Failed("Load was canceled")
                settingViewModel.statusFlow.value = state
                settingViewModel.viewModelScope.cancel()
            }
            10 -> {
                val alertListFragment = this.fragment as AlertListFragment
                // The bundle is empty, so the create screen receives no arguments.
                val bundle = Bundle()
                val context = alertListFragment.requireActivity() as MainActivity
                val navController = context.getNavController()
                navController.navigate(R.id.action_protect_to_alert_create_fragment, bundle, null)
            }
            else -> {
                val chatFragment = this.fragment as ChatObservationFragment
                // This runs on the fragment's lifecycle scope, so it is cancelled when the
                // fragment is destroyed.
                chatFragment.lifecycleScope.launch { chatFragment.sendMessageClickJob() }
            }
        }
    }
}
