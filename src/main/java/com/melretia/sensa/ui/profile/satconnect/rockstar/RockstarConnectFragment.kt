package com.melretia.sensa.ui.profile.satconnect.rockstar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.cellular.ConnectivityManagerNetworkMonitor
import app.messaging.RockConnectImpl
import com.melretia.sensa.app.messaging.SatelliteDevice
import com.melretia.sensa.app.messaging.TrackerConnectionState
import logging.AppLogger
import app.databinding.ConnectionBinding as FragmentConnectRockstarBinding
import com.melretia.sensa.ui.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.rockstar.ui.InjectableFragment
import app.rockstar.ui.RockstarButtonListener
import app.rockstar.ui.TrackerLogsClickListener
import app.rockstar.ui.observeRentalState

@AndroidEntryPoint
class RockstarConnectFragment : InjectableFragment() {
    @Inject
    lateinit var rockConnectImpl: RockConnectImpl
    @Inject
    lateinit var networkMonitor: ConnectivityManagerNetworkMonitor
    internal val viewModel: RockstarConnectViewModel by viewModels()

    /**
     * Set by the login button and by a rental that names a tracker (observeRentalState), cleared by
     * logout. RockstarButtonListener starts the tracker only while it is set.
     */
    internal var loginPending = false
    /**
     * Non-null only between onCreateView and onDestroyView, so no views are held past the view's
     * lifetime.
     */
    internal var binding: FragmentConnectRockstarBinding? = null

    private val deviceObserver = Observer<SatelliteDevice?> { value ->
        AppLogger.log("onChanged : $value")
        value?.let {
            binding?.apply {
                tvTrackerLogs.text = "ADV: " + it.getAdvChar()
                btTrackerLogs.isEnabled = true
                btLogoutTracker.isEnabled = !btLoginTracker.isEnabled
                trackerMac.text = it.macAddress

                ivBluetoothLink.bind(it.connected)
                ivTrackerActivated.bind(it.activated)
                ivTrackerConnected.bind(it.connected)
            }
            // Runs on every non-null device emission, whether or not a view is bound.
            it.enableRockstarServiceExchange()
        }
    }

    private val connectionStateObserver = Observer<TrackerConnectionState> {
        AppLogger.log("LATEST STATE $it")
        it.connect.apply {
            // Copies the link state into the shared network monitor before the view is updated.
            networkMonitor.isTrackerNetworkConnected = connected
            binding?.ivBluetoothLink?.bind(connected)
        }
        // MainActivity's toolbar icon (sat / sat_connected) follows the tracker link.
        activity?.supportFragmentManager?.setFragmentResult("child_connected_event", Bundle().apply { putBoolean("isDeviceConnected", it.connect.connected) })
        binding?.ivTrackerConnected?.bind(it.satellite.connected)
        binding?.ivTrackerActivated?.bind(it.satellite.activated)

        // All four must hold for logout and the log report; login is offered while they don't.
        // For example, if the link, satellite and rental are all up but activated is false, login
        // is enabled.
        val readyConnect = it.connect.connected && it.satellite.connected && it.satellite.activated && it.isRentalActive
        val enableLoginButton = !readyConnect

        // Login and logout are opposite to each other, as setLoginButtonsEnabled sets them.
        binding?.btLogoutTracker?.isEnabled = readyConnect
        binding?.btSendLogReport?.isEnabled = readyConnect
        binding?.btLoginTracker?.isEnabled = enableLoginButton
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        AppLogger.log("onCreateView")
        binding = FragmentConnectRockstarBinding.inflate(inflater, group, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.log("onViewCreated")
        // Start with login on and logout off, until the first connection-state emission overrides
        // this.
        setLoginButtonsEnabled(true)
        activity?.let { fragmentActivity ->
            val mainActivity = fragmentActivity as MainActivity
            binding!!.btLoginTracker.setOnClickListener {
                AppLogger.log("buttonOne click : Trigger AUTH, enable the bluetooth")
                loginPending = true
                setLoginButtonsEnabled(false)
                // checks Bluetooth and the rental, then starts RockstarService with its MAC address
                RockstarButtonListener(mainActivity, this).onClick(it)
            }
            binding!!.btLogoutTracker.setOnClickListener {
                loginPending = false
                setLoginButtonsEnabled(true)
                // stops RockstarService, which disconnects the tracker, and forgets the Rock7 account
                TrackerLogsClickListener(this, TrackerLogsClickListener.MODE_STOP).onClick(it)
                rockConnectImpl.deleteCredentials()
            }
            binding!!.btSendLogReport.setOnClickListener {
                AppLogger.log("buttonThree click: send the logs")
                // If there is no device yet, no inspect report is made.
                rockConnectImpl.device.value?.let {
                    val zipFile = it.createInspectReport(mainActivity)
                    it.sendLogs(zipFile)
                }
                // and the log text goes to the park's report service (EPP)
                RockstarButtonListener(this, mainActivity).onClick(it)
            }
        }
        binding!!.btTrackerLogs.setOnClickListener {
            binding?.tvTrackerLogs?.let {
                it.visibility = if (it.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
        // Cancelled when the view is destroyed, so no appends reach a released binding.
        viewLifecycleOwner.lifecycleScope.launch {
            rockConnectImpl.trackerLogs.collect { log ->
                binding?.tvTrackerLogs?.append(log)
            }
        }
        // With LiveData, each observer gets the latest value when the view starts and detaches on
        // onDestroyView.
        rockConnectImpl.device.observe(viewLifecycleOwner, deviceObserver)
        rockConnectImpl.connectionState.observe(viewLifecycleOwner, connectionStateObserver)

        viewLifecycleOwner.lifecycleScope.launch {
            observeRentalState()
        }
    }

    fun setLoginButtonsEnabled(enabled: Boolean) {
        AppLogger.log("enableLoginButton : $enabled")
        // Needs a live view. It is only called from onViewCreated and from click listeners.
        binding!!.btLoginTracker.isEnabled = enabled
        binding!!.btLogoutTracker.isEnabled = !enabled
    }
}
