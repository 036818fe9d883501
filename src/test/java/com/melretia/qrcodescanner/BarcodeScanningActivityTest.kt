/*
 * Runs the QR login end to end under Robolectric: the login screen starts the scanner, a faked ML
 * Kit result delivers an encrypted code, and the decrypt dialog is filled in. qrCode encrypts
 * content the way the scanner expects, detect plays the detector, decrypt types the password, and
 * scanAndDecrypt returns the scanner's result to the login activity. Background work is given time
 * by repeatedly idling the main looper and sleeping. The tests then look for the next screen, the
 * stored user or an error dialog.
 */
package com.melretia.qrcodescanner

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.decrypt.Aes256Cbc
import app.decrypt.DecryptDialog
import app.di.appComponent
import app.ui.ObserverDispatcher
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.melretia.sensa.SensaApplication
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.login.LoginActivity
import com.melretia.sensa.ui.seca.SecaSyncActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy
import java.time.Duration
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import org.junit.Rule
import testing.BackendRule

/** Logging in with a QR code: scan, decrypt with the code's password, then on as after a password login. */
@RunWith(RobolectricTestRunner::class)
class BarcodeScanningActivityTest {
    @get:Rule val backend = BackendRule()
    private val app = RuntimeEnvironment.getApplication() as SensaApplication
    /**
     * The plain login content the codes carry; its semId R_3_9 is what the successful login must
     * store.
     */
    private val ranger = """{"id":"9","semId":"R_3_9","username":"aokoth","firstName":"Amani","lastName":"Okoth","email":"ranger@park.test","auth":{"jwt":"x"}}"""

    /**
     * Each round advances the main looper by 100 ms and sleeps 20 ms so background threads can
     * post their results.
     */
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    /** A login QR code: the content encrypted with the password, as the code's format says (Aes256Cbc). */
    private fun qrCode(content: String, password: String) =
        Cipher.getInstance("AES/CBC/PKCS5Padding").run {
            // A fresh random 16-byte IV is prepended to the ciphertext, and the pair is
            // Base64-encoded on one line.
            val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
            init(Cipher.ENCRYPT_MODE, Aes256Cbc.keyFromPassword(password), IvParameterSpec(iv))
            Base64.encodeToString(iv + doFinal(content.toByteArray()), Base64.NO_WRAP)
        }

    /** ML Kit's detector reads [text] from a camera frame and hands it to the scanner's listener. */
    private fun detect(scanner: BarcodeScanningActivity, text: String) {
        // A dynamic proxy stands in for ML Kit's barcode source, answering the value getters with
        // the text, QR format and text type, and null for any other method.
        val source = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BarcodeSource::class.java)) { _, method, _ ->
            when (method.name) {
                "getRawValue", "getDisplayValue" -> text
                "getFormat" -> Barcode.FORMAT_QR_CODE
                "getValueType" -> Barcode.TYPE_TEXT
                else -> null
            }
        } as BarcodeSource
        // Hands the barcode to the scanner as a successful detection, as a camera frame would.
        ObserverDispatcher(scanner, 2).onSuccess(listOf(Barcode(source)))
        idle()
    }

    /** The login screen opens the scanner for its result. */
    private var scan: Intent? = null

    private fun openScanner(): Pair<LoginActivity, BarcodeScanningActivity> {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.btLoginWithQrCode).performClick()
        // The intent is kept in the scan field because the result must later be returned against
        // this same request.
        val scan = shadowOf(login).nextStartedActivityForResult.intent.also { this.scan = it }
        assertEquals(BarcodeScanningActivity::class.java.name, scan.component!!.className)
        val scanner = Robolectric.buildActivity(BarcodeScanningActivity::class.java, scan).setup().get()
        // the scanner asks for the camera; under Robolectric no frame comes, so the detector is played below
        val started = generateSequence { shadowOf(scanner).nextStartedActivity }.toList()
        assertEquals(setOf(scan.component, null), started.map { it.component }.toSet())
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.single { it.component == null }.action)
        return login to scanner
    }

    private fun decrypt(scanner: BarcodeScanningActivity, password: String): DecryptDialog {
        // The dialog is found by its fragment tag; 20 idle rounds, about 2.4 seconds, allow the
        // decryption and the result to finish.
        val dialog = scanner.supportFragmentManager.findFragmentByTag("DecryptDialog") as DecryptDialog
        dialog.binding!!.etPassword.setText(password)
        dialog.binding!!.btDecrypt.performClick()
        repeat(20) { idle() }
        return dialog
    }

    private fun scanAndDecrypt(content: String): LoginActivity {
        val (login, scanner) = openScanner()
        detect(scanner, qrCode(content, "kudu-42"))
        decrypt(scanner, "kudu-42")
        // After a correct password the scanner finishes with RESULT_OK, and its result intent is
        // delivered to the login activity as if the system had returned it.
        assertEquals(true, scanner.isFinishing)
        val result = shadowOf(scanner)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        shadowOf(login).receiveResult(scan, result.resultCode, result.resultIntent)
        return login
    }

    /**
     * Polls for up to 200 idle rounds, about 24 seconds, returning the first activity started, or
     * null if none.
     */
    private fun nextScreen(activity: Activity): Intent? {
        repeat(200) {
            idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
        }
        return null
    }

    @Test
    fun aScannedCodeWithItsPasswordLogsTheRangerIn() {
        val login = scanAndDecrypt(ranger)
        assertEquals(SecaSyncActivity::class.java.name, nextScreen(login)!!.component!!.className)
        assertEquals("R_3_9", app.appComponent.messagingDatabaseProvider.get().userQueries.findFirst().executeAsOne().semId)
    }

    @Test
    fun aWrongPasswordClearsTheFieldShowsTheWrongPasswordTextAndLetsTheUserRetry() {
        val (_, scanner) = openScanner()
        detect(scanner, qrCode(ranger, "kudu-42"))
        // A wrong password keeps the scanner open, shows the error text and empties the field; the
        // retry then puts the decrypted JSON in the result extra.
        val dialog = decrypt(scanner, "kudu-41")
        assertEquals(View.VISIBLE, dialog.binding!!.tvWrongPassword.visibility)
        assertEquals("", dialog.binding!!.etPassword.text.toString())
        assertEquals(false, scanner.isFinishing)

        decrypt(scanner, "kudu-42")
        assertEquals(ranger, shadowOf(scanner).resultIntent.getStringExtra("com.melretia.qrcodescanner.qrcode_content"))
    }

    @Test
    fun aCodeThatHoldsNoLoginIsRefusedAndTheUserStaysOnTheLoginScreen() {
        // the traveller's own QR scheme (user and trip), not a login
        val login = scanAndDecrypt("""{"user_id":"T_3_77","trip_id":"4401"}""")
        repeat(50) { idle() }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Please check your network connection", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertNull(shadowOf(login).nextStartedActivity)
        assertNull(app.appComponent.messagingDatabaseProvider.get().userQueries.findFirst().executeAsOneOrNull())
    }
}
