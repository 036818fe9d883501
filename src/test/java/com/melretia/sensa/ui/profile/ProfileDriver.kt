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
import com.melretia.sensa.SensaApplication
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.MainActivity
import kotlinx.coroutines.runBlocking
import observation.model.ObservationMeta
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.runUntil

/**
 * Drives the app as its user does, against the replacement server (the test's BackendRule): a
 * sign-in through the app's graph, then MainActivity and its Profile tab, whose buttons lead to the
 * other screens.
 */
class ProfileDriver {
    val graph = (RuntimeEnvironment.getApplication() as SensaApplication).appComponent
    val auth get() = AppComponent.authRepository(graph)
    lateinit var activity: MainActivity

    /** The ranger signs in; the rma app then opens the main screen. */
    fun signInTheRanger() = runBlocking { graph.secDatasource.get().login("ranger@park.test", "savanna-9") }

    /** The visitor signs in and downloads trip 4401 with its park areas, as the trip list does. */
    fun signInTheVisitorWithHisTrip() = runBlocking {
        graph.secDatasource.get().login("visitor@mail.test", "lea-77")
        AppComponent.tripRepository(graph).fetchTrip(ObservationMeta("77", "Lea", "Martin", "visitor@mail.test"), "4401")
        graph.downloadEmplacementTask.get().downloadEmplacement()
    }

    fun openProfile(): ProfileFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.action_profile
        runUntil { screen<ProfileFragment>()?.view != null }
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
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun back() {
        activity.navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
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
