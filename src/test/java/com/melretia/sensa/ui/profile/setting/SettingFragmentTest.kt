package com.melretia.sensa.ui.profile.setting

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import app.mapbox.tiles.TileDownloadState
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.profile.ProfileDriver
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingFragmentTest {
    private val app = ProfileDriver()

    @After
    fun close() = app.close()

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
        assertTrue(app.idleUntil { runBlocking { app.auth.getUser() }!!.fakeLocationActivated })

        switch.performClick()
        assertTrue(app.idleUntil { !runBlocking { app.auth.getUser() }!!.fakeLocationActivated })
        assertFalse(switch.isChecked)
    }

    @Test
    fun downloadMapDownloadsTheParkTilesShowingTheProgress() {
        app.signInTheVisitorWithHisTrip()
        val settings = openSettings()
        val progress = settings.requireView().findViewById<TextView>(R.id.downloadProgress)

        app.tap(R.id.downloadMap)

        assertTrue(app.idleUntil { settings.getViewModel().status.value is TileDownloadState.Finished })
        app.idleUntil(300) { false }
        // the last progress shown: every tile of the park's area, zoom 0 to 16
        assertTrue(progress.text.toString(), Regex("""(\d+) / \1""").matches(progress.text))
        assertEquals(View.GONE, progress.visibility)
        assertEquals(View.VISIBLE, settings.requireView().findViewById<View>(R.id.downloadMap).visibility)
    }

    @Test
    fun stopEndsTheDownloadAndTheFakeLocationSwitchStillWorksAfterIt() {
        app.signInTheVisitorWithHisTrip()
        val settings = openSettings()

        // stop while the download runs: the areas are being read, no tile has come yet
        settings.requireView().findViewById<View>(R.id.downloadMap).performClick()
        settings.requireView().findViewById<View>(R.id.downloadMapStop).performClick()
        app.idleUntil(1500) { false }

        val state = settings.getViewModel().status.value
        assertEquals("Load was canceled", (state as TileDownloadState.Failed).message)
        assertEquals(View.GONE, settings.requireView().findViewById<View>(R.id.downloadMapStop).visibility)
        assertEquals(View.VISIBLE, settings.requireView().findViewById<View>(R.id.downloadMap).visibility)

        settings.requireView().findViewById<CompoundButton>(R.id.swFakeLocation).performClick()
        assertTrue(app.idleUntil { runBlocking { app.auth.getUser() }!!.fakeLocationActivated })
    }
}
