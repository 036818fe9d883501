/*
 * Hosts the app's Compose UI: a Bluetooth connection status icon above the navigation graph,
 * filling the screen. The splash screen stays up while the satellite view model reports loading,
 * and tapping the icon reports a satellite use to that view model. A granted result for permission
 * request 34 starts the geofencing service, and destroying the activity stops it.
 */
package com.melretia.sensa

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.melretia.sensa.service.GeoFencingService
import lf.AppIcons
import vf.BaseMainActivity
import vf.SatelliteViewModel
import zg.Connected
import zg.Connecting
import zg.Disconnected

class MainActivity : BaseMainActivity() {
    /**
     * One instance scoped to this activity is shared by the splash condition, the banner's click
     * handler and ConnectionStatusBanner's state collection.
     */
    val satelliteViewModel: SatelliteViewModel by viewModels()

    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen has to run before super.onCreate so the splash screen is set up
        // before the activity builds its content.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        // The condition is checked while frames are drawn, and the splash is dismissed once
        // isLoading reads false.
        splashScreen.setKeepOnScreenCondition { satelliteViewModel.isLoading.value }
        setContent {
            SensaTheme {
                Column(modifier = Modifier.fillMaxSize()) {
                    ConnectionStatusBanner(
                        onClick = {
                            satelliteViewModel.reportOneSatelliteUse("Main page connection status button")
                        }
                    )
                    // weight(1f) gives the navigation graph all the height left after the banner,
                    // which takes no space while the icon is hidden.
                    NavGraph(Modifier.weight(1f))
                }
            }
        }
    }

    override fun onDestroy() {
        // Ties the geofencing service's lifetime to this activity; stopService on a service that
        // is not running just returns false.
        stopService(Intent(this@MainActivity, GeoFencingService::class.java))
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
        deviceId: Int
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, deviceId)
        // Starts geofencing once the permission request with code 34 is granted.
        if (requestCode == 34) {
            // An empty result array means the request was interrupted, so nothing is started.
            if (grantResults.isEmpty()) {
                return
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startService(Intent(this@MainActivity, GeoFencingService::class.java))
            }
        }
    }

    @Composable
    fun ConnectionStatusBanner(onClick: () -> Unit) {
        val state = satelliteViewModel.uiState.collectAsState()
        // Recomposes whenever uiState emits, and nothing is drawn while showBluetoothIcon is
        // false.
        if (state.value.showBluetoothIcon) {
            val connectionStatus = state.value.btConnectionStatus
            // The when is an expression, so it must cover every status: Connected is white,
            // Connecting red and Disconnected the custom ARGB color.
            val tint = when (connectionStatus) {
                Connected -> Color.White
                Connecting -> Color.Red
                Disconnected -> Color(0xFFFFA500)
            }
            Icon(
                AppIcons.Bluetooth,
                contentDescription = "Sat connect",
                modifier = Modifier
                    .padding(24.dp)
                    .clickable(onClick = onClick),
                tint = tint
            )
        }
    }
}
