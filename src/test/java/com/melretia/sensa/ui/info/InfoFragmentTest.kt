/*
 * Tests the Park info tab of MainActivity, set up through TripScreens, by checking the park map's
 * polygons and the species dialogs its buttons open. polygons reads the map fragment's polygon
 * manager by reflection and counts its annotations; a missing manager counts as zero, so the tests
 * can wait for drawing. openInfo switches the bottom tab and waits for two polygons. listOf clicks
 * a species button, waits for the dialog's rows or its empty state, lays the list out and collects
 * its texts. close dismisses the dialog and waits until navigation is back on the info
 * destination.
 */
package com.melretia.sensa.ui.info

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.map.overlay.MapBaseFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationManager
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.mytrip.TripScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.BackendRule

/** The Park info tab with trip 4401's park: its map, the species lists and a specie's area and pages. */
@RunWith(RobolectricTestRunner::class)
class InfoFragmentTest {
    @get:Rule val backend = BackendRule()
    /**
     * lazy delays the login, the trip fetch and the activity launch until first use. The last test
     * builds its own TripScreens with downloaded = false and never touches this one.
     */
    private val s by lazy { TripScreens() }

    /**
     * getPolygonManager is a property getter on MapBaseFragment, called by reflection with access
     * forced. A null manager or null annotations give 0.
     */
    private fun polygons(f: Fragment) = (MapBaseFragment::class.java.getDeclaredMethod("getPolygonManager")
        .apply { isAccessible = true }.invoke(f) as PolygonAnnotationManager?)?.annotations?.size ?: 0

    private fun openInfo(): Fragment {
        s.activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.action_parkinfo
        // The wait needs both polygons, the park limits and the accommodation area, so the park
        // data has been drawn before any button is pressed.
        return s.await("the park limits and accommodation area") { s.frag("InfoFragment")?.takeIf { polygons(it) == 2 } }
    }

    /** Clicks [button] on the park map and returns the species list it opened with its items' texts. */
    private fun listOf(button: Int): Pair<DialogFragment, List<String>> {
        s.frag("InfoFragment")!!.requireView().findViewById<View>(button).performClick()
        val dialog = s.await("the species list") { s.frag("SpecieListDialogFragment") } as DialogFragment
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rvSpecies)
        val empty = dialog.requireView().findViewById<View>(R.id.tvEmpty)
        // The adapter can still be empty while the species load, so the wait ends on either some
        // items or a visible empty view.
        s.await("the species or the empty state") { list.adapter!!.itemCount > 0 || empty.visibility == View.VISIBLE }
        // The RecyclerView creates its row views only when laid out. It is measured and placed in
        // a 1000 by 1000 box; without this, childCount stays 0 and no texts are read.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        return dialog to (0 until list.childCount).flatMap { s.texts(list.getChildAt(it)) }
    }

    private fun close(dialog: DialogFragment) {
        dialog.dismiss()
        // The dialog is a navigation destination, so after dismissing it the test waits until the
        // info destination is current again, before the next button is clicked.
        s.await("the list closed") { s.activity.navController.currentDestination?.id == R.id.action_parkinfo }
    }

    @Test
    fun aFaunaSpeciePickedShowsItsAreaAndItsPages() {
        openInfo()
        val (dialog, fauna) = listOf(R.id.faunaButton)
        // The name is fully qualified because this class's own listOf(button) hides the standard
        // listOf.
        assertEquals(kotlin.collections.listOf("Zebra"), fauna)
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.tvEmpty).visibility)

        s.click(dialog.requireView().findViewById(R.id.rvSpecies), "Zebra")
        // After a specie is picked, the map fragment shows the specie's name, and the one polygon
        // left is that specie's area.
        val map = s.await("the zebra's area") { s.frag("InfoFragment")?.takeIf { "Zebra" in s.texts(it.requireView()) } }
        assertEquals(1, polygons(map))

        // Clicking the name on the map opens the specie's expandable page, whose texts are its
        // title and description.
        s.click(map.requireView(), "Zebra")
        val page = s.await("the zebra's page") { s.frag("ExpandableFragment") }
        assertEquals(kotlin.collections.listOf("Zebra", "Grazes at dawn near the river"), s.texts(page.requireView()))
    }

    @Test
    fun eachButtonOpensItsOwnListAndTrafficOpensNone() {
        openInfo()
        val (flora, plants) = listOf(R.id.floraButton)
        assertEquals(kotlin.collections.listOf("Acacia"), plants)
        close(flora)

        val (heritage, sites) = listOf(R.id.heritageButton)
        assertEquals(emptyList<String>(), sites)
        assertEquals(View.VISIBLE, heritage.requireView().findViewById<View>(R.id.tvEmpty).visibility)
        close(heritage)

        // The wait after the traffic click only lets the click's work run; the check that follows
        // needs no species dialog to be open.
        s.frag("InfoFragment")!!.requireView().findViewById<View>(R.id.trafficButton).performClick()
        s.await("the map after traffic") { s.frag("InfoFragment") }
        assertNull(s.frag("SpecieListDialogFragment"))
    }

    @Test
    fun theParkLimitsShowOnceTheStartUpDownloadEndsAfterTheMapOpened() {
        // With downloaded = false, the park files are not fetched up front, so only MainActivity's
        // start-up work downloads the park areas.
        val screens = TripScreens(downloaded = false)
        // The server answers nothing while the test holds its data, so the start-up download of the
        // park can't end before the map opens.
        val info = synchronized(backend.server.data) {
            screens.activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.action_parkinfo
            // While the lock is held, the map has opened but the download cannot have finished, so
            // no polygon is drawn yet.
            screens.await("the park map") { screens.frag("InfoFragment") }.also { assertEquals(0, polygons(it)) }
        }
        // Once the lock is released, the server answers and the download ends. The map that is
        // already open must then draw both polygons without being reopened.
        screens.await("the park limits and accommodation area") { polygons(info) == 2 }
    }
}
