/*
 * Tests the My trip tab of MainActivity with the trip TripScreens loads. summary waits until the
 * resumed summary fragment shows a step's name and returns that fragment, so each call gets the
 * instance shown at that moment. The tests click by visible text through TripScreens.click, wait
 * for fragments by class name and compare texts collected from view trees. They go from the
 * summary to item pages and full-screen pictures, and from the trip map to excursions, day details
 * and service markers.
 */
package com.melretia.sensa.ui.mytrip

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.melretia.sensa.rma.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.BackendRule

/** The My trip tab with trip 4401 loaded: summary, item pages, pictures, day detail and trip map. */
@RunWith(RobolectricTestRunner::class)
class MyTripFragmentTest {
    @get:Rule val backend = BackendRule()
    private val s = TripScreens()

    private fun summary() = s.await("the summary with its steps") {
        s.frag("SummaryFragment")?.takeIf { "North gate" in s.texts(it.requireView()) }
    }

    @Test
    fun aStepOpensItsPagesAndItsPictureFullScreen() {
        val steps = s.texts(summary().requireView())
        // Filtering by the expected titles checks their presence and order and ignores any other
        // text the summary shows.
        assertEquals(listOf("Three days in the Serena park", "North gate", "River Lodge", "South hills", "Hill picnic"),
            steps.filter { it in listOf("Three days in the Serena park", "North gate", "River Lodge", "South hills", "Hill picnic") })

        // summary() waits again rather than reusing the earlier view.
        s.click(summary().requireView(), "North gate")
        val page = s.await("the step's page") { s.frag("ExpandableFragment") }
        val pager = s.frag("ItemInformationPagerFragment")!!.requireView()
        assertEquals(listOf("North gate", "Arrival by the north gate"), s.texts(pager))
        // One indicator child matches the single page this step has.
        assertEquals(1, pager.findViewById<ViewGroup>(R.id.viewPagerIndicatorContainer).childCount)

        // The first image with a click listener on the page opens the pictures full screen.
        s.views(page.requireView()).first { it is ImageView && it.hasOnClickListeners() }.performClick()
        val full = s.await("the full-screen picture") { s.frag("FullScreenPicturePagerFragment") }.requireView()
        // The pager holds exactly one picture for this step.
        assertEquals(1, full.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        full.findViewById<View>(R.id.ivNavClose).performClick()
        s.await("the pages again") { s.frag("ItemInformationPagerFragment") }
    }

    @Test
    fun theTripMapShowsTheExcursionsAndADaysServices() {
        summary().requireView().findViewById<View>(R.id.ivTripMap).performClick()
        val excursions = s.await("the excursion markers") { s.frag("TripMapFragment")?.takeIf { s.texts(it.requireView()).isNotEmpty() } }
        assertEquals(listOf("1. Game drive", "2. Viewpoint walk"), s.texts(excursions.requireView()))
        // back from the background, the excursions are still drawn
        s.controller.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("1. Game drive", "2. Viewpoint walk"), s.texts(excursions.requireView()))
        // Popping the map returns to the summary, whose tab layout is then awaited.
        s.activity.navController.popBackStack()

        val tabs = s.await("the tabs") { s.activity.findViewById<TabLayout>(R.id.tabLayout) }
        // The tab at index 1 is the day detail.
        tabs.selectTab(tabs.getTabAt(1))
        val detail = s.await("the days") { s.frag("DetailFragment")?.takeIf { "River Lodge" in s.texts(it.requireView()) } }
        // containsAll allows other texts between the day headers and the times.
        assertTrue(s.texts(detail.requireView()).containsAll(listOf("DAY 1 - Wed, 01 Jul - ", "14:00", "DAY 3 - Fri, 03 Jul - ", "Hill picnic", "12:00")))
        // The picture loads asynchronously, so the wait ends once the service picture view has a
        // drawable.
        s.await("the lodge's picture") { s.views(detail.requireView()).any { it.id == R.id.iv_service_picture && (it as ImageView).drawable != null } }

        s.click(detail.requireView(), "River Lodge")
        val page = s.await("the service's page") { s.frag("ExpandableFragment") }
        assertEquals(listOf("River Lodge", "The lodge"), s.texts(page.requireView()))
        s.activity.navController.popBackStack()

        // The day's service location icon opens the trip map again, this time with one service
        // marker in place of the excursions.
        s.await("the days again") { s.frag("DetailFragment")?.view?.findViewById<View>(R.id.ic_service_location) }.performClick()
        val services = s.await("the service markers") { s.frag("TripMapFragment")?.takeIf { s.texts(it.requireView()).isNotEmpty() } }
        assertEquals(listOf("1. River Lodge"), s.texts(services.requireView()))
    }
}
