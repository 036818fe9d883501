/*
 * Runs Protect's alert flow end to end under Robolectric with a fake backend. @Before adds a
 * second alert type to the server metadata before signing the ranger in and syncing, and each test
 * then reaches the create form through the main NavController. The tests fill the form with taps
 * and dialog choices, draw an area with long-clicks on the map screen, and send. What the server
 * received is read back from backend.server's data. One test follows the alert into the list and
 * detail screens; the other checks the toasts the form shows while fields are missing. Sending and
 * listing run asynchronously, so results are awaited with waitFor.
 */
package com.melretia.sensa.ui.protect.alert

import testing.waitFor
import com.melretia.sensa.ui.protect.signedInMainScreen
import com.melretia.sensa.ui.protect.click
import com.melretia.sensa.ui.protect.currentScreen
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fasterxml.jackson.databind.node.ArrayNode
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.di.appComponent
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationManager
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.protect.ProtectFragment
import com.melretia.sensa.ui.protect.alert.create.CreateAlertFragment
import com.melretia.sensa.ui.protect.alert.create.CreateGeometryFragment
import com.melretia.sensa.ui.protect.alert.detail.AlertDetailFragment
import com.melretia.sensa.ui.protect.alert.list.AlertListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import app.map.overlay.MapBaseFragment
import org.junit.Rule
import testing.BackendRule

/** Protect's alerts as a signed-in ranger uses them: the form, its area, the server, the list and the detail. */
@RunWith(RobolectricTestRunner::class)
class AlertsTest {
    @get:Rule val backend = BackendRule()
    private val server = backend.server
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity

    /**
     * Returns the fragment shown in the main navigation host. Tests cast it to the screen they
     * expect, so a failed cast means navigation went somewhere else.
     */
    private fun current(): Fragment = main.currentScreen()

    /** Picks [items] in the choice dialog the last tap opened and confirms. */
    private fun choose(vararg items: Int) {
        // Each index becomes an item click on the latest dialog's list, followed by OK. With no
        // index only OK is pressed, which keeps whatever item the dialog had preselected; the type
        // test depends on this.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        items.forEach { dialog.listView.performItemClick(null, it, it.toLong()) }
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
    }

    /**
     * This must run before signedInMainScreen, because the sync during sign-in is what loads the
     * metadata into the app. The added type becomes index 1 in the type dialog, after the one
     * shown as Fire.
     */
    @Before
    fun signInAndSync() {
        // a second alert type, so that a choice in the type dialog can differ from the first
        (server.data.metadata["3"]["alerts"] as ArrayNode).addObject().put("id", "m-5").put("ref", 102)
            .put("name", "Injured animal").put("imageUrl", "fire.png").put("category", "alerts").putNull("description")
        main = signedInMainScreen(app)
    }

    /**
     * Goes to Protect first, then takes the action to the create form. The main looper is idled
     * after each navigate so the transaction has finished before the cast.
     */
    private fun openForm(): CreateAlertFragment {
        main.navController.navigate(R.id.action_protect)
        shadowOf(Looper.getMainLooper()).idle()
        main.navController.navigate(R.id.action_protect_to_alert_create_fragment)
        shadowOf(Looper.getMainLooper()).idle()
        return current() as CreateAlertFragment
    }

    @Test
    fun aRangerSendsAnAlertOverACircleThenFindsItInTheListAndOpensIt() {
        // form is re-read from the navigation host after returning from the area screen, instead
        // of reusing this reference.
        var form = openForm()
        // choose(0) picks the first type and the first staff recipient; the first type's label
        // ends in Fire.
        click(form.requireView().findViewById(R.id.btAlertType)); choose(0)
        click(form.requireView().findViewById(R.id.btAlertRecipientStaff)); choose(0)
        assertTrue(form.requireView().findViewById<TextView>(R.id.alertTypeText).text.endsWith("Fire"))

        click(form.requireView().findViewById(R.id.btCreateArea))
        val area = current() as CreateGeometryFragment
        val map = area.requireView().findViewById<MapView>(R.id.mapView).getMapboxMap()
        // In the default mode, the first long-click is the center and the second sets the radius.
        // The sent geo is a Point at the first click, and the radius travels in dta.rad.
        map.longClick(Point.fromLngLat(34.85, -2.33))
        map.longClick(Point.fromLngLat(34.85, -2.331))
        click(area.requireView().findViewById(R.id.btCreateGeometry))

        form = current() as CreateAlertFragment
        // The selection container becomes visible once an area exists.
        assertEquals(View.VISIBLE, form.requireView().findViewById<View>(R.id.selectionContainer).visibility)
        form.requireView().findViewById<EditText>(R.id.titleEditText).setText("Fire")
        form.requireView().findViewById<EditText>(R.id.descriptionEditText).setText("Smoke by the north gate")
        click(form.requireView().findViewById(R.id.btSendAlert))

        // The server stores title and description joined by two colons, so the posted text is
        // matched as one string.
        val posted = waitFor("alert received") { server.data.messages.firstOrNull { it["msg"]?.asText() == "Fire::Smoke by the north gate" } }
        assertEquals("Point", posted["geo"]["type"].asText())
        assertEquals(listOf(34.85, -2.33), posted["geo"]["coordinates"].map { it.asDouble() })
        // 101 is the reference of the first type chosen above; the type added in @Before has 102.
        assertEquals(101L, posted["dta"]["ref"].asLong())
        waitFor("back on protect") { current() as? ProtectFragment }

        val protect = current() as ProtectFragment
        // The list lives in Protect's own nested navigation host, so it is reached through the tab
        // and then the child host's primary fragment.
        protect.binding!!.tabLayout.getTabAt(ProtectFragment.ALERT_TAB_POSITION)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val host = protect.childFragmentManager.findFragmentById(R.id.protect_host_container) as NavHostFragment
        val list = host.childFragmentManager.primaryNavigationFragment as AlertListFragment
        val rows = list.requireView().findViewById<RecyclerView>(R.id.rvAlertMessage)
        // takeIf gives null until the count is exactly 1.
        waitFor("alert listed") { rows.adapter?.itemCount?.takeIf { it == 1 } }
        // Measuring and laying out give the RecyclerView a size so it binds view holders; without
        // this, findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Fire", row.findViewById<TextView>(R.id.tvAlertTitle).text.toString())
        assertTrue(row.findViewById<TextView>(R.id.tvAlertDate).text.startsWith("2026-"))
        // The solved marker is INVISIBLE rather than GONE for this new alert.
        assertEquals(View.INVISIBLE, row.findViewById<View>(R.id.tvAlertSolved).visibility)
        // A sent alert is stored read; as a received one it is unread until its detail is shown.
        val db = app.appComponent.messagingDatabaseProvider.get()
        val id = posted["mid"].asLong()
        // The row is set unread by hand so the later change back to read can be observed.
        db.messageQueries.setAlertRead(false, id)
        click(row)

        val detail = current() as AlertDetailFragment
        val description = detail.requireView().findViewById<TextView>(R.id.tvAlertDescription)
        // The description is filled in after the fragment shows, so it is polled.
        waitFor("description") { description.text.toString().takeIf { it == "Smoke by the north gate" } }
        val areas = detail.requireView().findViewById<MapView>(R.id.mapView).annotations.managers
            .filterIsInstance<PolygonAnnotationManager>().single().annotations
        // The detail draws the circle as a polygon built by circlePolygon from the center and the
        // radius that was sent, so the geometry must equal exactly that polygon.
        assertEquals(MapBaseFragment.circlePolygon(Point.fromLngLat(34.85, -2.33), posted["dta"]["rad"].asDouble()), areas.single().geometry)
        waitFor("marked read") { db.messageQueries.selectAlertWithConversation(id).executeAsOne().isRead.takeIf { it } }
    }

    /**
     * Clicks send and returns the latest toast, then resets the toasts so the next call cannot
     * read the same one.
     */
    private fun sendAndRead(form: CreateAlertFragment): String {
        click(form.requireView().findViewById(R.id.btSendAlert))
        return waitFor("message") { ShadowToast.getTextOfLatestToast() }.also { ShadowToast.reset() }
    }

    @Test
    fun theFormNamesWhatIsMissingThenSendsAPolygonToAVisitor() {
        var form = openForm()
        form.requireView().findViewById<EditText>(R.id.titleEditText).setText("Road")
        // Only a title is set, so the first missing field named is the geometry.
        assertEquals("Geometry shouldn't be empty", sendAndRead(form))

        click(form.requireView().findViewById(R.id.btCreateArea))
        val area = current() as CreateGeometryFragment
        click(area.requireView().findViewById(R.id.rbPolygon))
        val map = area.requireView().findViewById<MapView>(R.id.mapView).getMapboxMap()
        // Four corners in longitude, latitude order, long-clicked in turn after switching to
        // polygon mode.
        val corners = listOf(34.80 to -2.30, 34.82 to -2.30, 34.82 to -2.32, 34.80 to -2.32)
        corners.forEach { (lng, lat) -> map.longClick(Point.fromLngLat(lng, lat)) }
        click(area.requireView().findViewById(R.id.btCreateGeometry))
        form = current() as CreateAlertFragment
        // With an area present, the next missing field named is the recipients.
        assertEquals("Recipients shouldn't be empty", sendAndRead(form))

        click(form.requireView().findViewById(R.id.btAlertRecipientVisitor)); choose(0)
        assertTrue(form.requireView().findViewById<TextView>(R.id.visitorsText).text.endsWith("Lea Martin"))
        val typeText = form.requireView().findViewById<TextView>(R.id.alertTypeText)
        // no type is chosen yet, and the form names none
        assertEquals("Selected : ", typeText.text.toString())
        // With no type chosen, the form fails on a missing value and shows that exception text.
        // The next line checks that no message of type 21 reached the server.
        assertEquals("Required value was null.", sendAndRead(form))
        assertTrue(server.data.messages.none { it["mty"].asInt() == 21 })

        // the dialog shows the first type checked: OK alone takes it, a tap on another takes that one
        click(form.requireView().findViewById(R.id.btAlertType)); choose()
        assertEquals("Selected : Fire", typeText.text.toString())
        click(form.requireView().findViewById(R.id.btAlertType)); choose(1)
        assertEquals("Selected : Injured animal", typeText.text.toString())
        // Picks the first type again before the real send.
        click(form.requireView().findViewById(R.id.btAlertType)); choose(0)
        click(form.requireView().findViewById(R.id.btSendAlert))
        val posted = waitFor("alert received") { server.data.messages.firstOrNull { it["mty"].asInt() == 21 } }
        assertEquals("Polygon", posted["geo"]["type"].asText())
        // The polygon's first ring is compared flattened in click order: 34.80, -2.30, 34.82,
        // -2.30, and so on.
        assertEquals(corners.flatMap { listOf(it.first, it.second) }, posted["geo"]["coordinates"][0].flatMap { p -> p.map { it.asDouble() } })
        // eid is split on commas and only membership is checked, since it can list several
        // entries.
        assertTrue("T_3_77" in posted["eid"].asText().split(','))
    }
}
