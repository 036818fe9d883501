package com.melretia.sensa.ui.profile

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponent
import app.di.appComponent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melretia.sensa.BackendUrls
import com.melretia.sensa.SensaApplication
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.MainActivity
import kotlinx.coroutines.runBlocking
import observation.model.ObservationMeta
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sensaserver.SensaServer

/**
 * Drives the app as its user does: the replacement server, a sign-in through the app's graph, then
 * MainActivity and its Profile tab, whose buttons lead to the other screens.
 */
class ProfileDriver {
    val server = SensaServer().start().also { System.setProperty(BackendUrls.PROPERTY, it.url) }
    val graph = (RuntimeEnvironment.getApplication() as SensaApplication).appComponent
    val auth get() = AppComponent.etpConfig(graph)
    lateinit var activity: MainActivity

    fun close() {
        System.clearProperty(BackendUrls.PROPERTY)
        server.stop()
    }

    /** The ranger signs in; the rma app then opens the main screen. */
    fun signInTheRanger() = runBlocking { graph.sessionRepository.get().login("ranger@park.test", "savanna-9") }

    /** The visitor signs in and downloads trip 4401 with its park areas, as the trip list does. */
    fun signInTheVisitorWithHisTrip() = runBlocking {
        graph.sessionRepository.get().login("visitor@mail.test", "lea-77")
        AppComponent.eppConfig(graph).fetchTrip(ObservationMeta("77", "Lea", "Martin", "visitor@mail.test"), "4401")
        graph.tripGeometryService.get().downloadEmplacement()
    }

    fun openProfile(): ProfileFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.action_profile
        idleUntil { screen<ProfileFragment>()?.view != null }
        return screen()!!
    }

    /** The screen the main navigation shows now. */
    inline fun <reified F : Fragment> screen(): F? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<F>().lastOrNull()

    val destination get() = activity.navController.currentDestination?.id

    /** Taps a view of the screen on top and lets the app react. */
    fun tap(id: Int) {
        val top = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!
        top.requireView().findViewById<View>(id).performClick()
        idleUntil(300) { false }
    }

    fun back() {
        activity.navController.popBackStack()
        idleUntil(300) { false }
    }

    /** Runs the main looper (and lets worker threads run) until done() or the time is up. */
    fun idleUntil(ms: Long = 5000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** The texts of a list's rows, once laid out. */
    fun rows(list: RecyclerView): List<List<String>> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
