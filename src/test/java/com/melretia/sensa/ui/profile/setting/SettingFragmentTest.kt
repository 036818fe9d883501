/*
 * Drives the profile settings screen under Robolectric against the BackendRule's fake server. Each
 * test signs a user in through ProfileDriver, opens settings from the profile, taps views, and
 * then polls with runUntil until the stored user or the view model reflects the tap. The
 * fake-location flag is read back from app.auth on each poll. The map download is judged by the
 * view model's TileDownloadState together with the visibility of the progress text and the
 * buttons.
 */
package com.melretia.sensa.ui.profile.setting

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import app.mapbox.tiles.TileDownloadState
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.profile.ProfileDriver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.BackendRule
import testing.runUntil

@RunWith(RobolectricTestRunner::class)
class SettingFragmentTest {
    @get:Rule val backend = BackendRule()
    private val app = ProfileDriver()

    /**
     * Needs a signed-in user first. It opens the profile, taps the settings entry and returns the
     * screen now shown, with the type inferred as SettingFragment; the !! throws if no screen is
     * found.
     */
    private fun openSettings(): SettingFragment {
        app.openProfile()
        app.tap(R.id.tvSettings)
        return app.screen()!!
    }

    @Test
    fun theFakeLocationSwitchTurnsTheUsersFakeLocationOnAndOff() {
        app.signInTheRanger()
        val switch = openSettings().requireView().findViewById<CompoundButton>(R.id.swFakeLocation)
        assertFalse(switch.isChecked)

        switch.performClick()
        // getUser suspends, so each poll blocks on it. The flag is written after the click
        // returns, so one read right after performClick could still see false.
        runUntil { runBlocking { app.auth.getUser() }!!.fakeLocationActivated }

        switch.performClick()
        runUntil { !runBlocking { app.auth.getUser() }!!.fakeLocationActivated }
        assertFalse(switch.isChecked)
    }

    @Test
    fun downloadMapDownloadsTheParkTilesShowingTheProgress() {
        app.signInTheVisitorWithHisTrip()
        val settings = openSettings()
        val progress = settings.requireView().findViewById<TextView>(R.id.downloadProgress)

        app.tap(R.id.downloadMap)

        // Both conditions are needed: Finished can be set before the progress text is hidden, and
        // the assertion below reads that last shown text.
        runUntil { settings.getViewModel().status.value is TileDownloadState.Finished && progress.visibility == View.GONE }
        // the last progress shown: every tile of the park's area, zoom 0 to 16
        assertTrue(progress.text.toString(), Regex("""(\d+) / \1""").matches(progress.text))
        // The download button is shown again once the run has ended.
        assertEquals(View.VISIBLE, settings.requireView().findViewById<View>(R.id.downloadMap).visibility)
    }

    @Test
    fun stopEndsTheDownloadAndTheFakeLocationSwitchStillWorksAfterIt() {
        app.signInTheVisitorWithHisTrip()
        val settings = openSettings()

        // stop while the download runs: the areas are being read, no tile has come yet
        settings.requireView().findViewById<View>(R.id.downloadMap).performClick()
        settings.requireView().findViewById<View>(R.id.downloadMapStop).performClick()
        runUntil { settings.requireView().findViewById<View>(R.id.downloadMapStop).visibility == View.GONE }

        val state = settings.getViewModel().status.value
        // A stop ends in Failed, not Finished, and carries the cancel message; the cast throws if
        // the state is anything else.
        assertEquals("Load was canceled", (state as TileDownloadState.Failed).message)
        assertEquals(View.VISIBLE, settings.requireView().findViewById<View>(R.id.downloadMap).visibility)

        // Clicking the switch after the cancel shows that the stopped download still leaves the
        // screen able to save the user's flag.
        settings.requireView().findViewById<CompoundButton>(R.id.swFakeLocation).performClick()
        runUntil { runBlocking { app.auth.getUser() }!!.fakeLocationActivated }
    }
}
