/*
 * Walks the login flow against the BackendRule server: it fills the email and password fields,
 * clicks login, then follows the started intents from LoginActivity to SecaSyncActivity and on to
 * MainActivity. idle moves the main looper on 100 ms and sleeps 20 ms so background work can
 * finish, and nextScreen and errorText poll with it for up to 200 rounds. A success is checked in
 * the messaging database's user, metadata and member tables. A refusal is checked through the
 * error dialog's text, with the login screen still open and no user stored.
 */
package com.melretia.sensa.ui.login

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.di.appComponent
import com.melretia.sensa.SensaApplication
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.seca.SecaSyncActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import org.junit.Rule
import testing.BackendRule
import testing.waitFor

/** Logging in with e-mail and password: the login screen, the SECA sync, then the main screen. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @get:Rule val backend = BackendRule()
    private val server = backend.server
    private val app = RuntimeEnvironment.getApplication() as SensaApplication

    private fun idle() {
        // Moving the looper's clock runs the work posted to the main thread. The sleep gives real
        // time to work on other threads, which the looper clock does not drive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    /** The next screen [activity] opens, waiting for the IO threads. */
    private fun nextScreen(activity: Activity): Intent? {
        // After 200 rounds, about 4 s of real sleep, the method returns null, and each caller
        // decides whether no screen is a failure.
        repeat(200) {
            idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
        }
        return null
    }

    private fun logIn(email: String, password: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.etEmail).setText(email)
        login.findViewById<EditText>(R.id.etPassword).setText(password)
        login.findViewById<View>(R.id.btLogin).performClick()
        return login
    }

    /** The text of the error dialog the login screen shows, once the server has answered. */
    private fun errorText(login: LoginActivity): String {
        repeat(200) {
            idle()
            val dialog = ShadowDialog.getLatestDialog()
            // The latest dialog can still be the earlier progress dialog, so only an AlertDialog
            // that is showing ends the wait.
            if (dialog is AlertDialog && dialog.isShowing) {
                // While the error shows, the screen must not have started anything or begun
                // finishing, and the login button must be enabled again for another try.
                assertNull(shadowOf(login).nextStartedActivity)
                assertFalse(login.isFinishing)
                assertEquals(true, login.findViewById<View>(R.id.btLogin).isEnabled)
                // The dialog is dismissed after its text is read. Otherwise, in the next errorText
                // call of the same test, this old dialog would still be showing and its stale text
                // would be returned.
                return dialog.findViewById<TextView>(android.R.id.message)!!.text.toString().also { dialog.dismiss() }
            }
        }
        error("no error dialog")
    }

    @Test
    fun aRangerLogsInAndTheSyncOpensTheMainScreen() {
        val login = logIn("ranger@park.test", "savanna-9")
        // The first started activity is the sync screen, and the login screen finishes, so it does
        // not stay open behind the sync screen.
        val sync = nextScreen(login)!!
        assertEquals(SecaSyncActivity::class.java.name, sync.component!!.className)
        assertEquals(true, login.isFinishing)
        // the "Authentication" progress showed while the server answered, and is gone
        val progress = ShadowDialog.getShownDialogs().filterIsInstance<ProgressDialog>().single()
        assertFalse(progress.isShowing)

        // The sync screen is built from the login's intent, so it gets whatever the login put in
        // that intent.
        val syncScreen = Robolectric.buildActivity(SecaSyncActivity::class.java, sync).setup().get()
        assertEquals(MainActivity::class.java.name, nextScreen(syncScreen)!!.component!!.className)
        assertEquals(true, syncScreen.isFinishing)

        // After the sync, the database holds the signed-in user, the four metadata names and the
        // three members the server returned.
        val db = app.appComponent.messagingDatabaseProvider.get()
        assertEquals("R_3_9", db.userQueries.findFirst().executeAsOne().semId)
        assertEquals(setOf("Fire", "Snare", "Road blocked", "Flooded track"),
            db.metadataQueries.selectAllMetadata().executeAsList().map { it.name }.toSet())
        assertEquals(setOf("R_3_9", "P_3_1", "T_3_77"), db.memberQueries.findAll().executeAsList().map { it.semId }.toSet())
    }

    @Test
    fun withTheServerGoneTheSyncEndsAndStaysOnItsScreen() {
        val sync = nextScreen(logIn("ranger@park.test", "savanna-9"))!!
        // The server is stopped after the login but before the sync screen is built, so every sync
        // request fails.
        server.stop()
        val syncScreen = Robolectric.buildActivity(SecaSyncActivity::class.java, sync).setup().get()
        // last() picks the sync screen's progress dialog; the login's progress dialog was shown
        // earlier.
        val progress = ShadowDialog.getShownDialogs().filterIsInstance<ProgressDialog>().last()
        // The wait ends when the progress dialog is hidden; then no started activity means the
        // sync stayed on its screen.
        waitFor("the sync's end") { progress.takeIf { !it.isShowing } }
        assertNull(shadowOf(syncScreen).nextStartedActivity)
    }

    @Test
    fun theServersRefusalIsShownAndTheUserStaysOnTheLoginScreen() {
        assertEquals("Wrong password", errorText(logIn("ranger@park.test", "baobab-5")))
        // the screen checks no field itself: an empty e-mail goes to the server, which knows no such user
        assertEquals("Unknown user", errorText(logIn("", "savanna-9")))
        // Neither refused login leaves a stored user.
        assertNull(app.appComponent.messagingDatabaseProvider.get().userQueries.findFirst().executeAsOneOrNull())
    }

    @Test
    fun anAccountWhoseSemIdStartsWithPIsRefused() {
        // This refusal goes through the same error dialog, and no user is stored, so the account
        // never reaches the sync.
        assertEquals("Not allowed to connect with RMA App, please use SECA App", errorText(logIn("manager@park.test", "acacia-1")))
        assertNull(app.appComponent.messagingDatabaseProvider.get().userQueries.findFirst().executeAsOneOrNull())
    }
}
