/*
 * Decrypts the dialog's scanned content with the typed password and hands the plain text to the
 * host activity. Decoding, key derivation and decryption run on Dispatchers.Default inside
 * uiScope. Any failure there is rethrown as InvalidKeyException and caught back on the main
 * thread, which clears the password field and shows the wrong-password text instead of dismissing.
 */
package app.decrypt

import android.view.View
import app.util2.CommonUtils
import java.security.InvalidKeyException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun DecryptDialog.decryptContent() {
    uiScope.value.launch {
        try {
            val decryptedContent = withContext(Dispatchers.Default) {
                val contentValue = content.value
                val password = binding!!.etPassword.text.toString()
                try {
                    val decodedBytes = CommonUtils.decodeBytes(contentValue)
                    val key = Aes256Cbc.keyFromPassword(password)
                    val decryptedBytes = Aes256Cbc.decrypt(key, decodedBytes)
                    String(decryptedBytes, Charsets.UTF_8)
                } catch (e: Exception) {
                    throw InvalidKeyException("Error while decrypting content", e)
                }
            }

            // If the host activity does not implement DecryptListener, the text is dropped but the
            // dialog still closes.
            val listener = activity as? DecryptDialog.DecryptListener
            if (listener != null) {
                listener.onContentDecrypted(decryptedContent)
            }
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
            binding!!.etPassword.setText("")
            binding!!.tvWrongPassword.visibility = View.VISIBLE
        }
    }
}
