/*
 * Turns QR payload text into a saved QR image. The text is encrypted with AES/CBC under a key
 * taken from an MD5 digest of a constant string. The random IV and the ciphertext are hex-encoded
 * into the QR content, which is drawn as a 512-pixel bitmap and written as a JPEG in app-private
 * storage. Its repository and api are read by the QR code coroutines.
 */
package app.qrcode

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.WriterException
import repository.AuthRepository
import repository.TripRepository
import logging.AppLogger
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File
import java.io.FileOutputStream
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class QrCodeTask(
    private val context: Context,
    val repository: TripRepository,
    val api: AuthRepository
) {

    /**
     * Save the QrCode image to a local file and return its path, or an empty string
     */
    fun saveQrCodeImage(qrCodeData: String): String {

        val instance = java.security.MessageDigest.getInstance("MD5")
        // An MD5 digest is 16 bytes, so the slice keeps all of it, giving an AES-128 key.
        val key = instance.digest("QR_KEY_PLACEHOLDER".toByteArray()).sliceArray(0..15)

        val iv = ByteArray(16)
        // A fresh random IV per call means the same payload yields different QR content each time.
        SecureRandom().nextBytes(iv)

        val keySpec = SecretKeySpec(key, "AES")
        val ivSpec: IvParameterSpec = IvParameterSpec(iv)

        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
        val encrypted = cipher.doFinal(qrCodeData.toByteArray())

        // The IV leads as 32 hex characters so a reader can split it from the ciphertext; a
        // 40-byte JSON pads to 48 bytes, giving 32 + 96 = 128 characters.
        val input = iv.toHex() + encrypted.toHex()
        val qrCodeFile = try {
            val bm = QRCodeWriter().encode(input, BarcodeFormat.QR_CODE, QR_CODE_SIZE, QR_CODE_SIZE)
            val width: Int = bm.getWidth()
            val height: Int = bm.getHeight()
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)

            for (x in 0 until width) {
                for (y in 0 until height) {
                    bitmap.setPixel(x, y, if (bm.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }
            bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
            null
        }
        val path = if (qrCodeFile != null) {
            val directory = ContextWrapper(context).getDir("saved_images", Context.MODE_PRIVATE)
            val file = File(directory, "user_qrcode.jpg")
            // The fixed file name means each save replaces the previous user image.
            if (file.exists()) {
                file.delete()
            }
            try {
                val stream = FileOutputStream(file)
                qrCodeFile.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                stream.flush()
                stream.close()
                file.absolutePath
            } catch (e: Exception) {
                AppLogger.e(e)
                ""
            }
        } else {
            ""
        }
        return path
    }

    companion object {
        /** Width and height of the QR image, in pixels. */
        const val QR_CODE_SIZE = 512
    }

    private fun ByteArray.toHex(): String {
        return joinToString("") { "%02x".format(it) }
    }
}
