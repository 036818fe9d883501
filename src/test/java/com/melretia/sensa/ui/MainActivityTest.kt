/*
 * Launches MainActivity under Robolectric for a signed-in user and checks the work it starts and
 * the UI it updates, with the BackendRule server answering its calls. signInAndOpen logs in and
 * fetches trip 4401, and only then builds the activity through setup, storing it in main, which
 * shown, tab and the tests read. shown walks the fragment tree, child managers included, for the
 * last resumed fragment of a type, and texts collects every TextView's text to find snackbar
 * messages. Most checks poll with runUntil, since startup work, downloads and service links finish
 * asynchronously.
 */
package com.melretia.sensa.ui

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.connect.tasks.DeviceConnection
import app.di.AppComponent
import app.di.appComponent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melretia.sensa.SensaApplication
import com.melretia.sensa.rma.R
import com.melretia.sensa.service.GeoFencingService
import com.melretia.sensa.service.RockstarService
import com.melretia.sensa.ui.info.InfoFragment
import com.melretia.sensa.ui.mytrip.MyTripFragment
import com.melretia.sensa.ui.profile.ProfileFragment
import com.melretia.sensa.ui.profile.satconnect.rockstar.RockstarConnectFragment
import com.melretia.sensa.ui.protect.ProtectFragment
import java.io.File
import app.form.EcosystemFormState
import com.fasterxml.jackson.databind.ObjectMapper
import observation.model.ObservationPhoto
import kotlinx.coroutines.runBlocking
import observation.model.ObservationMeta
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import trackerstandin.TrackerStandIn
import org.junit.Rule
import testing.BackendRule
import testing.inReach
import testing.runUntil

/** MainActivity as the splash screen opens it for a signed-in ranger, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val backend = BackendRule()
    private val server = backend.server
    private val app = RuntimeEnvironment.getApplication() as SensaApplication
    private val graph = app.appComponent
    private lateinit var main: MainActivity

    private fun signInAndOpen(): MainActivity {
        runBlocking {
            graph.secDatasource.get().login("ranger@park.test", "savanna-9")
            AppComponent.tripRepository(graph).fetchTrip(ObservationMeta("77", "Lea", "Martin", "visitor@mail.test"), "4401")
        }
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return main
    }

    /**
     * Depth first: each fragment is followed by every fragment of its child manager, so screens
     * inside nested nav hosts are found.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
    /**
     * Takes the last resumed match in that depth-first order, or null when no resumed fragment of
     * that type exists.
     */
    private inline fun <reified F : Fragment> shown(): F? = fragments(main.supportFragmentManager).filterIsInstance<F>().lastOrNull { it.isResumed }
    /**
     * Buttons are TextViews too, so their labels are collected as well; views that are neither
     * contribute nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
    private fun tab(id: Int) {
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = id
    }

    @Test
    fun theStartUpWorkRunsAndTheTabsAndSosBadgeOpenTheirScreens() {
        signInAndOpen()
        val auth = AppComponent.authRepository(graph)
        // SEM registration on the server, the user's QR image, the trip's images downloaded
        runUntil { server.data.semUsers.isNotEmpty() && runBlocking { auth.getQrCodePath() }?.let { File(it).length() > 0 } == true }
        // Waits until at most one image or emplacement is still to download, not zero.
        runUntil { runBlocking { AppComponent.tripRepository(graph).getNumberOfImageAndEmplacementToDownload() } <= 1 }
        runUntil { runBlocking { auth.getUser() }!!.registeredToSem }

        tab(R.id.action_protect); runUntil { shown<ProtectFragment>() != null }
        tab(R.id.action_parkinfo); runUntil { shown<InfoFragment>() != null }
        tab(R.id.action_profile); runUntil { shown<ProfileFragment>() != null }
        tab(R.id.action_mytrip); runUntil { shown<MyTripFragment>() != null }

        // an unread SOS shows the badge, which opens Protect
        assertEquals(View.GONE, main.binding.tvToolbarSos.visibility)
        graph.messagingDatabaseProvider.get().messageQueries.insertSos(99, false, "help", true, false)
        runUntil { main.binding.tvToolbarSos.visibility == View.VISIBLE }
        main.binding.tvToolbarSos.performClick()
        runUntil { shown<ProtectFragment>() != null }
        // The badge click also moved the main graph to the Protect destination.
        assertEquals(R.id.action_protect, main.navController.currentDestination!!.id)
    }

    @Test
    fun aPictureLeftUnsentIsUploadedAtStart() {
        // an observation stored under an event the server knows, its picture not uploaded yet
        val photo = File(app.filesDir, "snare.jpg")
        // Copies the bundled image bytes into the app's files under the name the server is later
        // expected to report.
        photo.writeBytes(javaClass.getResourceAsStream("/sensaserver/data/images/snare.png")!!.use { it.readBytes() })
        runBlocking {
            graph.secDatasource.get().login("ranger@park.test", "savanna-9")
            AppComponent.tripRepository(graph).fetchTrip(ObservationMeta("77", "Lea", "Martin", "visitor@mail.test"), "4401")
        }
        val form = EcosystemFormState(ObservationPhoto("", "Snare", 2, "201")).apply {
            quantity = 1
            description = "A wire snare by the track"
            photoPaths += photo.absolutePath
        }
        // saveObservation returns the new local id as data, which setEventId uses to tie the
        // stored message to event E_3_50; the server is then given that event with no images.
        val id = runBlocking { AppComponent.messageRepository(graph).saveObservation(form).data!!.toLong() }
        graph.messagingDatabaseProvider.get().messageQueries.setEventId("E_3_50", id)
        server.data.events.add(ObjectMapper().readTree("""{"eid": "E_3_50", "messages": [{"images": []}]}"""))

        // Opening the activity is the only step that can trigger the upload here; no tab or button
        // is used.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runUntil { server.data.pictures.isNotEmpty() }
        assertEquals("snare.jpg", server.data.pictures.single().fileName)
    }

    @Test
    fun theLocationRationaleAsksForThePermissionAndAGrantStartsGeoFencing() {
        signInAndOpen()
        // no permission yet: the rationale, whose action asks for it
        runUntil { texts(main.window.decorView).contains(main.getString(R.string.permission_rationale)) }
        // Taps the snackbar's action button, found by the Material library's id.
        main.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        val request = shadowOf(main).lastRequestedPermission!!
        assertEquals(listOf(ACCESS_FINE_LOCATION), request.requestedPermissions.toList())

        // A denial passed straight to the activity callback is expected to show the denial
        // explanation and start no service.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        runUntil { texts(main.window.decorView).contains(main.getString(R.string.permission_denied_explanation)) }
        assertEquals(null, shadowOf(app).nextStartedService)

        // The grant is recorded first, so the shadow application reports the permission as held
        // when the second result arrives.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(GeoFencingService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun theTrackerLinkLightsTheSatelliteIconAndTheInformBar() {
        val address = "00:07:80:12:34:56"
        val tracker = TrackerStandIn(address, "2.18", "300234010123450", 80)
        tracker.inReach(app)
        // RockstarService sets up the SDK once a process: forget an earlier test's setup
        DeviceConnection.appContext = null
        signInAndOpen()
        // Drawables are compared by constant state because each load yields a new Drawable object,
        // while loads of one resource share a constant state.
        fun icon(id: Int) = AppCompatResources.getDrawable(main, id)!!.constantState
        assertEquals(icon(R.drawable.sat), main.binding.ivSatConnect.drawable.constantState)

        // the tracker screen, then the service its login button starts
        tab(R.id.action_profile); runUntil { shown<ProfileFragment>() != null }
        shown<ProfileFragment>()!!.requireView().findViewById<View>(R.id.tvSatConnect).performClick()
        runUntil { shown<RockstarConnectFragment>() != null }
        // The intent carries the tracker's address under macAddress and a display name under
        // rockstarName.
        val intent = Intent(app, RockstarService::class.java).putExtra("macAddress", address).putExtra("rockstarName", "RockSTAR 12345")
        val service = Robolectric.buildService(RockstarService::class.java, intent).create().startCommand(0, 1)
        runUntil { main.binding.informBar.visibility == View.VISIBLE }
        runUntil { main.binding.ivSatConnect.drawable.constantState == icon(R.drawable.sat_connected) }

        // Destroying the service must hide the inform bar again and restore the plain satellite
        // icon.
        service.destroy()
        runUntil { main.binding.informBar.visibility == View.GONE }
        runUntil { main.binding.ivSatConnect.drawable.constantState == icon(R.drawable.sat) }
    }
}
