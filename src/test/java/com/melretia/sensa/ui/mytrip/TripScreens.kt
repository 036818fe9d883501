package com.melretia.sensa.ui.mytrip

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.di.AppComponent
import app.di.appComponent
import com.melretia.sensa.ui.MainActivity
import kotlinx.coroutines.runBlocking
import observation.model.ObservationMeta
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import testing.waitFor

/**
 * Traveller 77 with trip 4401 loaded from the replacement server (the test's BackendRule), its files
 * downloaded unless [downloaded] is false (the main screen's start-up work then downloads them), and
 * the main screen open.
 */
class TripScreens(downloaded: Boolean = true) {
    val controller = Robolectric.buildActivity(MainActivity::class.java)
    val activity: MainActivity

    init {
        val graph = RuntimeEnvironment.getApplication().appComponent
        runBlocking {
            graph.secDatasource.get().login("visitor@mail.test", "lea-77")
            AppComponent.tripRepository(graph).fetchTrip(ObservationMeta("77", "Lea", "Martin", "visitor@mail.test"), "4401")
            if (downloaded) {
                graph.downloadEmplacementTask.get().downloadEmplacement()
                graph.downloadImageTask.get().downloadImage()
            }
        }
        activity = controller.setup().get()
    }

    /** Runs the main looper until [done] gives something other than null or false. */
    fun <T : Any> await(what: String, done: () -> T?): T = waitFor(what) { done()?.takeIf { it != false } }

    fun frag(name: String): Fragment? = all(activity.supportFragmentManager).lastOrNull { it.javaClass.simpleName == name && it.isResumed }
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
    fun texts(v: View): List<String> = views(v).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }

    /** Clicks the nearest clickable view holding the text [text]. */
    fun click(root: View, text: String) {
        var v: View = views(root).first { it is TextView && it.text.toString() == text }
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }
}
