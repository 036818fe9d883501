/*
 * Tests the Profile tab through ProfileDriver. The driver signs in through the app's graph, opens
 * MainActivity on the Profile tab, and taps views of the current navigation fragment. The first
 * test reads the ranger's name and email, then, for each button, taps it, checks the navigation
 * destination and goes back to the profile. The second test signs in the visitor with a trip and
 * first cancels the logout dialog. It then confirms the logout and follows the restarting intents
 * from the splash screen to the login screen.
 */
package com.melretia.sensa.ui.profile

import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.di.AppComponent
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.SplashScreenActivity
import com.melretia.sensa.ui.login.LoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.BackendRule
import testing.runUntil
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    @get:Rule val backend = BackendRule()
    private val app = ProfileDriver()

    @Test
    fun theProfileShowsTheSignedInRangerAndOpensEachOfItsScreens() {
        app.signInTheRanger()
        val profile = app.openProfile()
        // The user's details arrive after the view is created, so the checks wait until the email
        // is filled in.
        runUntil { profile.requireView().findViewById<TextView>(R.id.email).text.isNotEmpty() }

        assertEquals("Amani Okoth ( R_3_9 )", profile.requireView().findViewById<TextView>(R.id.name).text.toString())
        assertEquals("ranger@park.test", profile.requireView().findViewById<TextView>(R.id.email).text.toString())
        val screens = listOf(
            R.id.qrCode to R.id.qrcode_fragment,
            R.id.tvSettings to R.id.setting_fragment,
            R.id.tvTalveRel to R.id.talveRel_fragment,
            R.id.tvMessageDebug to R.id.messageDebug_fragment,
            R.id.tvSatConnect to R.id.rockstar_fragment,
        )
        // Each tap must land on its own destination and each back must return to the profile;
        // otherwise the next tap would look for its button in another fragment's views.
        for ((button, screen) in screens) {
            app.tap(button)
            assertEquals(screen, app.destination)
            app.back()
            assertEquals(R.id.action_profile, app.destination)
        }
    }

    @Test
    fun logoutAsksFirstThenClearsTheTripAndTheUserAndReturnsThroughTheSplashScreenToLogin() {
        app.signInTheVisitorWithHisTrip()
        app.openProfile()

        // A trip must exist before the logout, so that the later null check proves the logout
        // cleared it.
        assertNotNull(runBlocking { AppComponent.tripRepository(app.graph).getFirst() })
        app.tap(R.id.tvLogout)
        val question = ShadowDialog.getLatestDialog() as AlertDialog
        // The negative button cancels: the dialog closes, the user stays signed in and nothing is
        // started.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        runUntil { !question.isShowing }
        assertTrue(runBlocking { app.auth.isLogged() })
        assertNull(shadowOf(app.activity).nextStartedActivity)

        app.tap(R.id.tvLogout)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var next: Intent? = null
        // The intent is kept in next when first seen, because reading nextStartedActivity takes it
        // off the shadow's list.
        runUntil { shadowOf(app.activity).nextStartedActivity?.also { next = it } != null }

        assertEquals(SplashScreenActivity::class.java.name, next!!.component!!.className)
        // The clear-task flag removes MainActivity and the rest of the task, so back cannot lead
        // to the signed-out screens.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        assertFalse(runBlocking { app.auth.isLogged() })
        assertNull(runBlocking { AppComponent.tripRepository(app.graph).getFirst() })

        // the splash screen the logout opens leads to the login screen
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, next).setup().get()
        var login: Intent? = null
        // With no user left, the splash screen starts the login screen, as it does on a fresh
        // install.
        runUntil { shadowOf(splash).nextStartedActivity?.also { login = it } != null }
        assertEquals(LoginActivity::class.java.name, login!!.component!!.className)
    }
}
