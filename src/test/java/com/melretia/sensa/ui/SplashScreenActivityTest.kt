/*
 * Starts the app under Robolectric against the BackendRule server and checks which screen the
 * splash screen starts: the login screen when no one is signed in, or the main screen after a
 * login through the app's own secDatasource. nextScreen builds the splash activity. It then idles
 * the main looper and sleeps the test thread in turns until the shadow records a started activity,
 * and fails after 100 rounds. In the signed-in case, the test builds MainActivity from that same
 * intent and checks the order of its bottom tabs.
 */
package com.melretia.sensa.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import app.di.appComponent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melretia.sensa.SensaApplication
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.login.LoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.junit.Rule
import testing.BackendRule

/** The start: SensaApplication builds the object graph, and the splash screen picks the first screen. */
@RunWith(RobolectricTestRunner::class)
class SplashScreenActivityTest {
    @get:Rule val backend = BackendRule()
    private val app = RuntimeEnvironment.getApplication() as SensaApplication

    /**
     * Each round moves the main looper's clock on by 500 ms, so the splash's one-second wait
     * passes over two rounds. The 50 ms sleep gives the worker thread real time to finish. In all,
     * 100 rounds allow about 5 s of real time and 50 s of looper time.
     */
    private fun nextScreen(): Intent {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // the checks run on a worker thread, then the splash waits a second on the main thread
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            // The intent is returned as soon as it appears, because reading nextStartedActivity
            // takes it off the shadow's list.
            shadowOf(splash).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        error("the splash screen opened no screen")
    }

    @Test
    fun aFreshInstallOpensTheLoginScreen() {
        assertEquals(LoginActivity::class.java.name, nextScreen().component!!.className)
    }

    @Test
    fun aSignedInUserGoesToTheMainScreenWithItsFourTabs() {
        // The login finishes before the splash is built, so the splash's checks find a signed-in
        // user.
        runBlocking { app.appComponent.secDatasource.get().login("ranger@park.test", "savanna-9") }

        val next = nextScreen()
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        // Building MainActivity from the splash's own intent passes on any extras the splash put
        // in it.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals(
            listOf(R.id.action_mytrip, R.id.action_protect, R.id.action_parkinfo, R.id.action_profile),
            (0 until tabs.menu.size()).map { tabs.menu.getItem(it).itemId },
        )
    }
}
