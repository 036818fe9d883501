/*
 * Hosts the main screen: it binds the navigation host to the bottom bar and toolbar, then keeps
 * toolbar indicators in step with a fragment result, two view model flows and a connection
 * LiveData. onCreate does all wiring once, and every observer is tied to this activity's
 * lifecycle. The suspend permission helpers share one PermissionRequester and reduce its
 * per-permission answers to a single boolean. A fine-location request with code 34 is answered in
 * onRequestPermissionsResult, which starts GeoFencingService; onLogout and onDestroy stop that
 * service and the position updates held by locationManager.
 */
package com.melretia.sensa.ui

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.melretia.sensa.rma.R
import app.databinding.MainActivityBinding as ActivityMainBinding
import com.melretia.sensa.service.GeoFencingService
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.listeners2.ViewClickHandler
import storage.AppStorage
import main.BaseMainActivity
import app.mainui.BottomNavVisibilityListener
import app.mainui.PermissionOrRockstarClickListener
import main.RationaleActionListener
import permission.PermissionRequester
import app.qrcode.QrCodeTask
import app.messaging.RockConnectImpl
import android.text.TextUtils
import com.melretia.sensa.service.RockstarService

class MainActivity : BaseMainActivity() {

    internal val mainViewModel: MainActivityViewModel by viewModels()


    /**
     * Built in onCreate from the four bottom-bar destinations, which count as top level and so
     * show no Up arrow.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration

    /**
     * Set in onCreate by casting the NavHostFragment's controller; reading it before onCreate
     * throws.
     */
    internal lateinit var navController: NavHostController
    internal lateinit var binding: ActivityMainBinding

    internal lateinit var locationManager: AppStorage
    internal lateinit var qrCodeTask: QrCodeTask
    internal lateinit var rockConnect: RockConnectImpl


    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    private val alertViewModel: AlertNotificationViewModel by viewModels()

    private val permissionRequester = PermissionRequester(this)


    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_container)
        // Pops the back stack using the top-level set; when there is nothing to pop, the default
        // Up handling decides instead.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    fun getLocationManager(): AppStorage {
        return locationManager
    }
    fun getNavController(): NavController {
        return navController
    }

    /** The position store under the name the SOS send reads it by. */
    internal val locationTracker: AppStorage get() = locationManager

    /**
     * First step of the logout (LogoutDialogListener, before the data is cleared): stops the
     * services that run for the logged-in user and the position updates.
     */
    internal fun onLogout() {
        stopService(Intent(this, GeoFencingService::class.java))
        stopService(Intent(this, RockstarService::class.java))
        locationManager.stop()
    }

    suspend fun hasBluetoothPermission(): Boolean {
        // Below Android 12 (API 31) nothing is asked and the answer is always true.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            true
        } else {
            // True when any one of the four permissions is granted, not all of them.
            permissionRequester.request(
                android.Manifest.permission.BLUETOOTH_ADMIN,
                android.Manifest.permission.BLUETOOTH,
                android.Manifest.permission.BLUETOOTH_SCAN,
                android.Manifest.permission.BLUETOOTH_CONNECT,
            ).containsValue(true)
        }
    }

    suspend fun hasCameraAndStoragePermission(): Boolean {
        // Both must be granted: if camera is granted and storage denied, the filter keeps one
        // entry, 1 != 2, so the result is false.
        return permissionRequester.request(
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA,
        ).filter {
            it.value
        }.size == 2
    }

    suspend fun hasLocationPermission(): Boolean {
        // Either fine or coarse location is enough for true.
        return permissionRequester.request(
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
        ).containsValue(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment
        // The cast gives the field the NavHostController type the rest of the activity reads
        // through navController.
        navController = navHostFragment.navController as NavHostController
        appBarConfiguration =
            AppBarConfiguration(
                setOf(
                    R.id.action_mytrip,
                    R.id.action_protect,
                    R.id.action_parkinfo,
                    R.id.action_profile,
                ),
            )

        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottom_nav)
        bottomNavigationView.setupWithNavController(navController)


        setSupportActionBar(binding.toolbar)
        setupActionBarWithNavController(navController, appBarConfiguration)
        // Lets the listener show or hide the bottom bar as the destination changes.
        navController.addOnDestinationChangedListener(
            BottomNavVisibilityListener(bottomNavigationView, this),
        )

        binding.tvToolbarSos.setOnClickListener(
            PermissionOrRockstarClickListener(navHostFragment, bottomNavigationView, this),
        )

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Runs again each time the activity reaches STARTED, registering the listener
                // again under the same key with the activity as lifecycle owner.
                supportFragmentManager.setFragmentResultListener(
                    "child_connected_event",
                    this@MainActivity,
                ) { requestKey, bundle ->

                    if (bundle.getBoolean("isDeviceConnected")) {
                        binding.ivSatConnect.setImageDrawable(
                            AppCompatResources.getDrawable(
                                this@MainActivity,
                                R.drawable.sat_connected,
                            ),
                        )

                    } else {
                        binding.ivSatConnect.setImageDrawable(
                            AppCompatResources.getDrawable(this@MainActivity, R.drawable.sat),
                        )
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The SOS toolbar button is visible only while the alert count is above zero;
                // collecting stops below STARTED, so the button is updated on the next start.
                alertViewModel.countStateFlow.collect {
                    if (it > 0) {
                        binding.tvToolbarSos.visibility = View.VISIBLE
                    } else {
                        binding.tvToolbarSos.visibility = View.GONE
                    }
                }
            }
        }


        // The inform bar follows the connection state and is shown only while connected.
        rockConnect.getConnectionState().observe(this) { isConnected ->
            binding.informBar.visibility = if (isConnected) View.VISIBLE else View.GONE
        }


        lifecycleScope.launch {
            // Unlike the collectors above, this one is not limited to STARTED and runs until
            // lifecycleScope ends with the activity; collectLatest drops a title update still
            // running when a newer count arrives.
            mainViewModel.downloadCounterFlow.collectLatest {
                if (it > 0) {
                    val drawable = AppCompatResources.getDrawable(
                        this@MainActivity,
                        R.drawable.background_item_counter,
                    )
                    // If the badge drawable cannot be loaded, the title keeps its previous text.
                    drawable?.let { drawable ->
                        val span =
                            MessageCountSpan(
                                this@MainActivity,
                                drawable,
                                it.toString(),
                            )
                        val spannable = SpannableString(" #")
                        // The span covers only the "#" at index 1, so a count of 3 gives
                        // "Download" plus a space and a badge drawn with "3" in place of the "#".
                        spannable.setSpan(span, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        binding.toolbar.title = TextUtils.concat("Download", spannable)
                    }
                } else {
                    binding.toolbar.title = "Download"
                }
            }
        }

        // Only on a first launch, so rotation or other recreation does not ask again.
        if (savedInstanceState == null) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    ACCESS_FINE_LOCATION,
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Shown while fine location is not granted; its OK action is handed to
                // RationaleActionListener with this activity and 0.
                Snackbar.make(
                    binding.activityMain,
                    R.string.permission_rationale,
                    Snackbar.LENGTH_LONG,
                )
                    .setAction(
                        R.string.ok,
                        RationaleActionListener(this, 0),
                    )
                    .show()
            } else {
                // Request code 34 is the one onRequestPermissionsResult matches to start
                // GeoFencingService.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(ACCESS_FINE_LOCATION),
                    34,
                )
            }
        }
    }

    override fun onDestroy() {
        // Stops position updates and GeoFencingService on every destroy, including recreation;
        // RockstarService is stopped only in onLogout.
        getLocationManager().stop()

        stopService(Intent(this, GeoFencingService::class.java))
        super.onDestroy()
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any request code other than 34 is passed to super and otherwise ignored.
        when (requestCode) {
            34 -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty()) {
                    // Index 0 is ACCESS_FINE_LOCATION, the only permission requested with code 34.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startService(Intent(this, GeoFencingService::class.java))
                    } else {
                        // On denial, a long snackbar explains the refusal and offers a settings
                        // action handled by ViewClickHandler with this activity and 4.
                        Snackbar.make(
                            findViewById(R.id.activity_main),
                            R.string.permission_denied_explanation,
                            Snackbar.LENGTH_LONG,
                        )
                            .setAction(
                                R.string.action_settings,
                                ViewClickHandler(this, 4),
                            )
                            .show()
                    }
                }
            }
        }
    }
}
