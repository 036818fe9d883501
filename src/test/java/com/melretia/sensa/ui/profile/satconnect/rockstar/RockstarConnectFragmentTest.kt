/*
 * Runs the tracker screen end to end for a signed-in ranger. The setup feeds a rental message
 * through MessageReceiver, turns on Bluetooth and internet through Robolectric shadows, and puts a
 * simulated tracker in reach. The test taps the screen's buttons only when they are enabled and
 * starts RockstarService itself from the intent the screen started. It waits on the messaging
 * database, on the data the BackendRule server recorded and on the screen's ConnectStateView
 * states. It then follows a satellite message into the database, sends the tracker logs to the
 * server, and logs the tracker out.
 */
package com.melretia.sensa.ui.profile.satconnect.rockstar

import android.Manifest
import android.app.NotificationManager
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.navigation.findNavController
import app.connect.tasks.DeviceConnection
import app.di.appComponent
import app.receiver.MessageReceiver
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.melretia.sensa.SensaApplication
import com.melretia.sensa.rma.R
import com.melretia.sensa.service.RockstarService
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensamessaging.format.dto.MessageDTO
import com.melretia.sensasharedui.customview.ConnectStateView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import support.api.JsonMapperHolder
import trackerstandin.TrackerStandIn
import org.junit.Rule
import testing.BackendRule
import testing.inReach
import testing.waitFor

/** The tracker screen as a ranger with a rented RockSTAR uses it, against the tracker stand-in and the replacement servers. */
@RunWith(RobolectricTestRunner::class)
class RockstarConnectFragmentTest {
    private val address = "00:07:80:12:34:56"
    private val tracker = TrackerStandIn(address, "2.18", "300234010123450", 80)
    @get:Rule val backend = BackendRule()
    private val server = backend.server
    private val app = RuntimeEnvironment.getApplication() as SensaApplication
    private val db = app.appComponent.messagingDatabaseProvider.get()

    @After
    fun resetTheTracker() {
        // DeviceConnection.appContext is static, so it is cleared after each test to keep a later
        // test in the same process from finding this test's context.
        DeviceConnection.appContext = null
    }

    /**
     * runCatching turns an exception from the condition, such as a view or row not there yet, into
     * false, so the wait goes on. takeIf maps true to a non-null value, which ends waitFor, and
     * false to null.
     */
    private fun until(what: String, condition: () -> Boolean) = waitFor(what) { runCatching(condition).getOrDefault(false).takeIf { it } }

    /**
     * A JSON message is handed to MessageReceiver as if it had come in, using the same database
     * and the graph's notifier and router.
     */
    private fun receive(json: String) = MessageReceiver(db, app.appComponent.splashNotifier.get(), app.appComponent.router.get())
        .receive(jacksonObjectMapper().readValue(json, MessageDTO::class.java), false)

    private lateinit var main: MainActivity

    private fun openScreen(): RockstarConnectFragment {
        main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        main.findNavController(R.id.nav_host_container).navigate(R.id.rockstar_fragment)
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if navigation left no tracker fragment, or more than one.
        return main.supportFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.fragments
            .filterIsInstance<RockstarConnectFragment>().single()
    }

    private fun RockstarConnectFragment.state(id: Int) = requireView().findViewById<ConnectStateView>(id).state

    private fun RockstarConnectFragment.enabled(id: Int) = requireView().findViewById<View>(id).isEnabled

    /** Taps a button as a finger would find it: only when it is enabled. */
    private fun RockstarConnectFragment.tap(id: Int) {
        // The assertion message is the button's resource entry name, so a failure names the
        // disabled button.
        assertTrue(resources.getResourceEntryName(id) + " is disabled", enabled(id))
        requireView().findViewById<View>(id).performClick()
    }

    @Test
    fun loginActivatesTheRentedTrackerThenLogsAreSentAndLogoutForgetsIt() {
        runBlocking { app.appComponent.secDatasource.get().login("ranger@park.test", "savanna-9") }
        db.userQueries.setPushTokenRegistered(true)
        // the park rents the ranger a RockSTAR
        receive("""{"mty":32,"mid":800,"sid":"P_3_1","eid":["E_3_9"],"msg":"RockSTAR rented","tsp":"2026-07-01T10:00:00Z",
            "geo":{"type":"Point","coordinates":[34.85,-2.33]},"dta":{"ack":1,"sat":0,"ssid":"RockSTAR 12345","tra":"$address"}}""")
        // Bluetooth on, granted, and the tracker in reach
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true)
        // The adapter is enabled only after the Bluetooth system feature has been declared on the
        // shadowed package manager.
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        adapter.enable()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        tracker.inReach(app)
        DeviceConnection.appContext = null
        // and the phone online, for the activation
        val network = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })

        val screen = openScreen()
        // The other checks read the rental details, so they wait until the rented state shows.
        until("rented shown") { screen.state(R.id.ivTrackerRented) == ConnectStateView.State.ENABLED }
        val text = { id: Int -> screen.requireView().findViewById<android.widget.TextView>(id).text.toString() }
        assertEquals("RockSTAR 12345" to "Rockstar mac : $address", text(R.id.rockstarName) to text(R.id.trackerMac))
        // Before the tracker login, only the login button is enabled; logout and log report stay
        // disabled.
        assertEquals(listOf(true, false, false), listOf(R.id.btLoginTracker, R.id.btLogoutTracker, R.id.btSendLogReport).map { screen.enabled(it) })

        // login tracker starts RockstarService with the tracker's address and name
        screen.tap(R.id.btLoginTracker)
        var started: Intent? = null
        // The intent is kept in started when first seen, because reading nextStartedService takes
        // it off the shadow's list.
        until("service started") { shadowOf(app).nextStartedService?.also { started = it } != null }
        assertEquals(RockstarService::class.java.name, started!!.component!!.className)
        assertEquals(address to "RockSTAR 12345", started!!.getStringExtra("macAddress") to started!!.getStringExtra("rockstarName"))
        // The test builds RockstarService from the same intent and runs its create and start
        // command itself; the shadow only records the start request.
        val service = Robolectric.buildService(RockstarService::class.java, started).create().startCommand(0, 1).get()

        // it connects, the Rock7 service activates the tracker and the app's satellite token reaches SEM
        until("activated") { db.trackerRentalQueries.findFirst().executeAsOne().satTrackerRegisteredToSEM }
        // Exactly one activation has reached the server, and it carries the tracker's IMEI.
        assertEquals("300234010123450", server.data.activations.values.single().imei)
        assertTrue("R_3_9" in server.data.satTokens)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The service's notification, posted under id 123456, is titled with the tracker's name.
        assertEquals("RockSTAR 12345", notifications.getNotification(123456).extras.getString("android.title"))
        until("states on") {
            listOf(R.id.ivBluetoothLink, R.id.ivTrackerConnected, R.id.ivTrackerActivated).all { screen.state(it) == ConnectStateView.State.ENABLED }
        }
        until("logout and log report offered") { screen.enabled(R.id.btLogoutTracker) && screen.enabled(R.id.btSendLogReport) }
        // While the tracker is logged in, the login button stays disabled.
        assertTrue(!screen.enabled(R.id.btLoginTracker))

        // the main screen's inform bar follows the connection
        until("inform bar shown") { main.findViewById<View>(R.id.informBar).visibility == View.VISIBLE }

        // a message the satellite delivers to the tracker reaches the messaging database
        val sos = JsonMapperHolder.toJsonBytes(jacksonObjectMapper().readValue("""{"mty":1,"mid":801,"sid":"T_3_77","eid":["E_3_1"],
            "msg":"By satellite","tsp":"2026-07-01T10:00:00Z","geo":{"type":"Point","coordinates":[31.5,-24.9]},"dta":{"ack":0,"sat":1}}""",
            MessageDTO::class.java))
        // The device id comes from the connection the service opened, so the message goes to that
        // live connection.
        tracker.receive(app.appComponent.rockConnect.get().deviceConnection!!.deviceId.toInt(), sos)
        until("satellite SOS stored") { db.messageQueries.selectAllMessage().executeAsList().any { it.remoteId == 801L } }
        assertTrue(db.messageQueries.selectAllMessageLog().executeAsList().last().receivedBySat)
        // a replay that asks for no ack is not acked
        assertTrue(server.data.messages.toList().none { it["mty"].asInt() == 5 && it["dta"]["ref"].asLong() == 801L })

        // the logs show, and send log report sends them to EPP
        val logs = screen.requireView().findViewById<android.widget.TextView>(R.id.tvTrackerLogs)
        screen.tap(R.id.btTrackerLogs)
        assertEquals(View.VISIBLE, logs.visibility)
        // The shown logs begin with an advertisement line, and this exact text is kept to compare
        // with what the server receives.
        assertTrue(logs.text.toString(), logs.text.startsWith("ADV: "))
        val shown = logs.text.toString()
        screen.tap(R.id.btSendLogReport)
        until("log report") { server.data.trackerLogs.isNotEmpty() }
        // Exactly one log report reached the server, and its second value must equal the text the
        // screen showed.
        assertEquals(shown, server.data.trackerLogs.single().second)

        // logout tracker stops the service and forgets the Rock7 account
        screen.tap(R.id.btLogoutTracker)
        // Logging out only requests the stop, which the shadow records, so onDestroy is called by
        // hand to run the service's cleanup.
        assertEquals(RockstarService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        service.onDestroy()
        until("inform bar hidden") { main.findViewById<View>(R.id.informBar).visibility == View.GONE }
        // After the logout, no tracker login is left in the repository's preferences.
        assertEquals(null, app.appComponent.rockConnect.get().repository.preferences.getPreferences().getString("rockstar_login", null))
        until("login offered again") { screen.enabled(R.id.btLoginTracker) }
    }
}
