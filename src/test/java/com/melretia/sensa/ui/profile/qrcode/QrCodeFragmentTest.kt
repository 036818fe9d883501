package com.melretia.sensa.ui.profile.qrcode

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.profile.ProfileDriver
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class QrCodeFragmentTest {
    private val app = ProfileDriver()

    @After
    fun close() = app.close()

    @Test
    fun theQrScreenShowsTheQrCodeTheAppMadeForTheVisitorsTrip() {
        app.signInTheVisitorWithHisTrip()
        val profile = app.openProfile()
        // the main screen's start-up work writes the user's QR code (a trip is running)
        assertTrue(app.idleUntil { runBlocking { app.auth.getQrCodePath() }?.let { File(it).length() > 0 } == true })
        // the profile's avatar shows it too
        assertTrue(app.idleUntil { profile.requireView().findViewById<ImageView>(R.id.avatar).drawable is BitmapDrawable })

        app.tap(R.id.qrCode)
        val qrCode = app.screen<QrCodeFragment>()!!.requireView().findViewById<ImageView>(R.id.ivQrCode)

        assertTrue(app.idleUntil { qrCode.drawable is BitmapDrawable })
    }
}
