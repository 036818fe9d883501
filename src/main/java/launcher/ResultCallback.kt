package launcher

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import com.melretia.sensa.ui.login.LoginActivity
import kotlinx.coroutines.launch

/**
 * LoginActivity's result of the QR code scanner (BarcodeScanningActivity): the decrypted content
 * of the code, an auth response as JSON, logs the user in as a password login does, and the login
 * result reaches the screen the same way. A cancelled scan or a result without content does
 * nothing. [requestCode] names the call site (29, the QR login); it changes nothing.
 */
class ResultCallback(private val activity: LoginActivity, private val requestCode: Int) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val content = result.data?.getStringExtra(QRCODE_CONTENT) ?: return
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch { viewModel.login(content) }
    }

    companion object {
        /** The extra in which BarcodeScanningActivity returns the decrypted content. */
        const val QRCODE_CONTENT = "com.melretia.qrcodescanner.qrcode_content"
    }
}
