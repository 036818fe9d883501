/*
 * Signs in the visitor with a trip, opens the Profile tab and waits for three things in order: the
 * QR code file the app writes, a bitmap on the profile avatar, and, after the QR button is tapped,
 * a bitmap on the QR screen's image view.
 */
package com.melretia.sensa.ui.profile.qrcode

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.profile.ProfileDriver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.BackendRule
import testing.runUntil
import java.io.File

@RunWith(RobolectricTestRunner::class)
class QrCodeFragmentTest {
    @get:Rule val backend = BackendRule()
    private val app = ProfileDriver()

    @Test
    fun theQrScreenShowsTheQrCodeTheAppMadeForTheVisitorsTrip() {
        app.signInTheVisitorWithHisTrip()
        val profile = app.openProfile()
        // the main screen's start-up work writes the user's QR code (a trip is running)
        runUntil { runBlocking { app.auth.getQrCodePath() }?.let { File(it).length() > 0 } == true }
        // the profile's avatar shows it too
        runUntil { profile.requireView().findViewById<ImageView>(R.id.avatar).drawable is BitmapDrawable }

        app.tap(R.id.qrCode)
        val qrCode = app.screen<QrCodeFragment>()!!.requireView().findViewById<ImageView>(R.id.ivQrCode)

        // The QR screen loads its image asynchronously, so the wait ends once a bitmap drawable is
        // set.
        runUntil { qrCode.drawable is BitmapDrawable }
    }
}
