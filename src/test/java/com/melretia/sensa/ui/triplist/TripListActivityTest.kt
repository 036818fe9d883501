/*
 * Drives TripListActivity under Robolectric against the BackendRule server. tripListController
 * adds a second trip to traveller 77 in the server data and starts the activity with extras built
 * from that list. pick lays out the RecyclerView and clicks a row to raise the download
 * AlertDialog, and nextScreen polls until an activity is started. The tests follow both dialog
 * buttons, then set the TripListViewModel's mutableState by hand to reach the error dialog and a
 * recreate in the middle of a download. Every wait goes through idle, which advances the main
 * looper and gives background threads real time.
 */
package com.melretia.sensa.ui.triplist

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.di.appComponent
import app.mapbox.tiles.TileDownloadState
import com.melretia.sensa.SensaApplication
import com.melretia.sensa.data.remote.model.TripDTO
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import org.junit.Rule
import testing.BackendRule

/** The "tma" step between login and the main screen: the traveller's trips, the trip load and the park map download. */
@RunWith(RobolectricTestRunner::class)
class TripListActivityTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own rule and server,
     * and the trip added in tripListController is added only once per test.
     */
    @get:Rule val backend = BackendRule()
    private val server = backend.server
    private val app = RuntimeEnvironment.getApplication() as SensaApplication

    /**
     * Advances the main looper's clock by 100 ms, running whatever is due, then sleeps 20 ms of
     * real time so work on other threads can move on before the next check.
     */
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    /** Opened with the extras the login result passes: traveller 77 with two trips on the server. */
    private fun tripList(): TripListActivity = tripListController().get()

    /**
     * The extras mirror the server: the TripDTO array is built from the traveller's trips after
     * trip 4402 is appended, so the list shows the server's own trip first and the new one second.
     */
    private fun tripListController(): ActivityController<TripListActivity> {
        // first throws NoSuchElementException if the server data has no traveller "77".
        val traveller = server.data.travellers.first { it["travellerid"].asText() == "77" }
        (traveller["trips"] as com.fasterxml.jackson.databind.node.ArrayNode)
            .addObject().put("tripid", "4402").put("name", "A week by the lake")
        val trips = traveller["trips"].map { TripDTO(it["tripid"].asText(), it["name"].asText()) }
        val intent = Intent(app, TripListActivity::class.java)
            .putExtra("tripList", trips.toTypedArray<TripDTO>())
            .putExtra("travellerId", "77").putExtra("firstName", "Lea").putExtra("lastName", "Martin")
            .putExtra("email", "visitor@mail.test")
        // setup() takes the activity through create, start, post-create, resume and visible, so it
        // can be clicked as soon as it is returned.
        return Robolectric.buildActivity(TripListActivity::class.java, intent).setup()
    }

    /** The list as it is laid out on the screen; the user picks trip [position] and gets the download question. */
    private fun pick(activity: TripListActivity, position: Int, shown: MutableList<String>? = null): AlertDialog {
        val list = activity.findViewById<RecyclerView>(R.id.rvTrips)
        // RecyclerView only creates its row views during layout, so the list is measured at
        // exactly 1000 by 1000 px and laid out before its children are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 1000)
        shown?.addAll((0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvTripName).text.toString() })
        // position indexes the laid-out children, which matches the adapter position only while
        // the list is unscrolled; idle then lets the click show its dialog before the dialog is
        // fetched.
        list.getChildAt(position).performClick()
        idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * Polls up to 300 times, each round one idle of 100 ms looper time plus 20 ms of sleep, and
     * returns the first started Intent or null; nextStartedActivity consumes the Intent it hands
     * back.
     */
    private fun nextScreen(activity: Activity): Intent? {
        repeat(300) {
            idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
        }
        return null
    }

    /**
     * Takes one emission of the trips flow and returns the first stored trip's id, or null when no
     * trip is stored.
     */
    private fun storedTripId() = runBlocking { app.appComponent.itemStore.get().observeTrips().first().firstOrNull()?.tripId }

    @Test
    fun theListShowsBothTripsAndLaterLoadsThePickedTripThenOpensTheMainScreen() {
        val activity = tripList()
        val shown = mutableListOf<String>()
        val question = pick(activity, 0, shown)
        assertEquals(listOf("Three days in the Serena park", "A week by the lake"), shown)

        // The negative button skips the map download, yet the trip is still loaded and stored, as
        // the asserts after it show.
        question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertEquals(MainActivity::class.java.name, nextScreen(activity)!!.component!!.className)
        assertEquals(4401L, storedTripId())
        // The stored user's semId carries the traveller id 77.
        assertEquals("T_3_77", app.appComponent.messagingDatabaseProvider.get().userQueries.findFirst().executeAsOne().semId)
        // no map download was started
        assertTrue(ShadowDialog.getShownDialogs().none { it is ProgressDialog && !it.isIndeterminate })
    }

    @Test
    fun downloadLoadsTheTripAndBothTileRegionsThenOpensTheMainScreen() {
        val activity = tripList()
        // The positive button starts the tile download of both regions.
        pick(activity, 0).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        assertEquals(MainActivity::class.java.name, nextScreen(activity)!!.component!!.className)
        assertEquals(4401L, storedTripId())
        // A ViewModelProvider on the same activity returns the instance the activity itself uses,
        // so its state is the one the screen reacted to.
        val viewModel = ViewModelProvider(activity)[TripListViewModel::class.java]
        assertTrue(viewModel.state.value is TileDownloadState.Finished)
        // each region, the accommodation areas (zoom 16) and the park limit (zoom 14), reports all its tiles loaded
        for (region in listOf(viewModel::loadAccommodationAreas, viewModel::loadParkLimit)) {
            // Each region function is called again and its flow collected to the end; toList only
            // returns once the flow completes, so the last Progress must report every tile and the
            // last state must be Finished.
            val states = runBlocking { region().toList() }
            val last = states.filterIsInstance<TileDownloadState.Progress>().last()
            assertEquals(last.total, last.downloaded)
            assertTrue(states.last() is TileDownloadState.Finished)
        }
    }

    @Test
    fun aFailedDownloadShowsTheErrorAndLaterOpensTheMainScreen() {
        val activity = tripList()
        val viewModel = ViewModelProvider(activity)[TripListViewModel::class.java]
        // the tile store reports a region load that failed, as it does without network
        viewModel.mutableState.value = TileDownloadState.Started("Accommodation areas")
        // No tile store is involved here: the state is set directly, and idle runs after each
        // value so the activity handles Started before Failed.
        idle()
        viewModel.mutableState.value = TileDownloadState.Failed("No network")
        idle()

        // The failure raises an AlertDialog whose title is the error resource and whose message is
        // the text carried by Failed.
        val error = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.triplist_inform_map_download_title_error),
            error.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals("No network", error.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // No screen has been started yet; the activity waits for the user's answer.
        assertNull(shadowOf(activity).nextStartedActivity)

        // Dismissing the error with the negative button lets the activity go on to the main
        // screen.
        error.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertEquals(MainActivity::class.java.name, nextScreen(activity)!!.component!!.className)
    }

    @Test
    fun aScreenTurnedMidDownloadShowsTheProgressAgainAndTheEndOpensTheMainScreen() {
        // The controller is kept so that the same activity can be recreated later.
        val controller = tripListController()
        // The view model is taken from the first instance, and the test relies on it surviving
        // recreate, since the Finished set below must reach the new instance.
        val viewModel = ViewModelProvider(controller.get())[TripListViewModel::class.java]
        viewModel.mutableState.value = TileDownloadState.Started("Accommodation areas")
        idle()
        viewModel.mutableState.value = TileDownloadState.Progress(250, 1000)
        idle()

        // recreate destroys the old instance and builds a new one while Progress is the current
        // state; two showing ProgressDialogs are then counted, the one from before and the new
        // screen's own.
        controller.recreate()
        idle()
        // the new screen shows its own dialog for the running download
        assertEquals(2, ShadowDialog.getShownDialogs().count { it is ProgressDialog && it.isShowing })

        viewModel.mutableState.value = TileDownloadState.Finished
        // The started Intent is looked up on controller.get(), which now returns the activity
        // built by recreate.
        assertEquals(MainActivity::class.java.name, nextScreen(controller.get())!!.component!!.className)
    }
}
