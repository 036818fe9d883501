/*
 * Handles clicks in one of two modes, chosen by which public constructor was used. The connection
 * mode runs checks in a fixed order: the Bluetooth feature, the adapter being enabled, the
 * fragment's loginPending flag, then, inside the view lifecycle scope, the Bluetooth permission,
 * connectivity for an unregistered tracker, and a non-blank mac and name. The first failed check
 * shows a toast or dialog and stops. If every check passes, activation is forced for the mac and
 * RockstarService is started. The other mode sends the log view's text through the view model.
 */
package app.rockstar.ui

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context.BLUETOOTH_SERVICE
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.melretia.sensa.rma.R
import com.melretia.sensa.service.RockstarService
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.profile.satconnect.rockstar.RockstarConnectFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.DialogDismissListener

/**
 * The mode can only be set through the two public constructors below, which differ only in the
 * order of their arguments.
 */
class RockstarButtonListener private constructor(
    private val mode: Int,
    private val fragment: RockstarConnectFragment,
    private val activity: FragmentActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            MODE_CONNECTION -> {
                // verify system features
                val bluetooth: BluetoothAdapter? = run {
                    if (!activity.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
                        Toast.makeText(activity, R.string.error_no_bluetooth_feature, Toast.LENGTH_SHORT).show()
                        // Because run is inline, this return leaves onClick itself, not just the
                        // lambda.
                        return
                    }
                    val bluetoothManager = activity.getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
                    bluetoothManager.adapter
                }
                // A missing adapter (null) and an adapter that is off both fail this check.
                if (bluetooth?.isEnabled != true) {
                    Toast.makeText(activity, R.string.check_bluetooth_enabled, Toast.LENGTH_SHORT).show()
                    return
                }
                // The observeRentalState job sets this flag to false when the current rental has
                // no rockstarName.
                if (!fragment.loginPending) {
                    val title = fragment.getString(R.string.rockstar_not_rented)
                    val message = fragment.getString(R.string.rockstar_not_rented_message)
                    AlertDialog.Builder(activity, R.style.AppTheme_Dark_Dialog)
                        .setMessage(message)
                        .setTitle(title)
                        .setPositiveButton("Ok", DialogDismissListener(2))
                        .create()
                        .also { dialog -> dialog.show() }
                    return
                }
                // The coroutine is bound to the fragment's view lifecycle, so it is cancelled when
                // the view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    // Without the permission, the coroutine stops silently; this listener shows no
                    // message.
                    if (!(activity as MainActivity).hasBluetoothPermission()) return@launch
                    // an activated tracker that is not registered yet needs connectivity
                    val rental = fragment.viewModel.state.first()
                    // A null rental skips the connectivity check, but it then fails the blank
                    // check below because its mac and name default to "".
                    if (rental != null && !rental.satTrackerRegisteredToSEM) {
                        val check = fragment.networkMonitor.isOnline.first()
                        if (!check) {
                            val title = fragment.getString(R.string.rockstar_not_activated)
                            val message = fragment.getString(R.string.rockstar_not_activated_turn_on_connectivity)
                            AlertDialog.Builder(activity, R.style.AppTheme_Dark_Dialog)
                                .setMessage(message)
                                .setTitle(title)
                                .setPositiveButton("Ok", DialogDismissListener(2))
                                .create()
                                .also { dialog -> dialog.show() }
                            return@launch
                        }
                    }
                    // For example, if the rental is null or its mac is empty, rockstarMac is "",
                    // the blank check is true, and the error_no_mac_address toast is shown.
                    val rockstarMac = rental?.rockstarMac ?: ""
                    val rockstarName = rental?.rockstarName ?: ""
                    if (rockstarMac.isBlank() || rockstarName.isBlank()) {
                        Toast.makeText(activity, R.string.error_no_mac_address, Toast.LENGTH_SHORT).show()
                        return@launch
                    }
                    // The login buttons are disabled before activation and before the service
                    // starts; nothing in this listener enables them again.
                    fragment.setLoginButtonsEnabled(false)
                    fragment.rockConnectImpl.forceActivationForDevice(rockstarMac)
                    val intent = Intent(fragment.requireContext(), RockstarService::class.java)
                    // The service gets the same mac and name that were checked above, under the
                    // extra keys "macAddress" and "rockstarName".
                    intent.putExtra("macAddress", rockstarMac)
                    intent.putExtra("rockstarName", rockstarName)
                    fragment.requireContext().startService(intent)
                }
            }
            else -> {
                // In this mode the log text is captured on the click, before the launch, so later
                // appends do not change what gets sent.
                val viewModel = fragment.viewModel
                val textAorLogs = fragment.binding!!.tvTrackerLogs.text.toString()
                // The send runs in viewModelScope rather than in the view's scope, and the toast
                // below is shown right away without waiting for the send to finish.
                viewModel.viewModelScope.launch {
                    viewModel.sendTrackerLog(textAorLogs)
                }
                Toast.makeText(activity, R.string.info_logs_sent, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Passing the activity first selects the connection mode.
     */
    constructor(activity: FragmentActivity, fragment: RockstarConnectFragment) : this(
        MODE_CONNECTION,
        fragment,
        activity
    )

    /**
     * Passing the fragment first selects the log-sending mode.
     */
    constructor(fragment: RockstarConnectFragment, activity: FragmentActivity) : this(
        MODE_SEND_LOGS,
        fragment,
        activity
    )

    companion object {
        private const val MODE_CONNECTION = 0
        private const val MODE_SEND_LOGS = 1
    }
}
