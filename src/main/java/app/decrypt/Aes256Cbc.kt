package app.decrypt

import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The cipher of the login QR code. Format: the QR text is Base64 (standard alphabet, as
 * CommonUtils.decodeBytes reads it) of a 16-byte random IV followed by the AES-256-CBC ciphertext
 * (PKCS#5/7 padding) of the UTF-8 content; the 32-byte key is the SHA-256 of the password's UTF-8
 * bytes. The content is the EPP auth response as JSON (SecDatasource.login(response)).
 */
object Aes256Cbc {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val IV_LENGTH = 16

    /** The AES-256 key of [password]. */
    fun keyFromPassword(password: String): SecretKeySpec =
        SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(password.toByteArray(Charsets.UTF_8)), "AES")

    /** Decrypts IV + ciphertext; a wrong key or a damaged payload throws (bad padding, short input). */
    fun decrypt(key: SecretKeySpec, ivAndCiphertext: ByteArray): ByteArray {
        require(ivAndCiphertext.size > IV_LENGTH) { "Payload too short" }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(ivAndCiphertext, 0, IV_LENGTH))
        return cipher.doFinal(ivAndCiphertext, IV_LENGTH, ivAndCiphertext.size - IV_LENGTH)
    }
}
