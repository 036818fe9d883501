/*
 * Downloads remote images into the app's private sensa_images directory and reports each saved
 * file to a subclass. downloadImage runs one pass: the subclass lists pending name and url pairs,
 * loadImages fetches every url in order, and insertImage writes each body to a file named after
 * its entry, then hands the absolute path to onImageDownloaded. Subclasses decide only where
 * entries come from and where paths are recorded.
 */
package app.qrcode

import android.content.Context
import android.content.ContextWrapper
import app.sec.datasource.EtpApi
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import okhttp3.ResponseBody
import retrofit2.Response

abstract class ImageLoader(
    private val context: Context,
    private val source: EtpApi
) {
    suspend fun downloadImage() {
        val images = getImagesNotDownloaded()
        // An empty list skips creating the directory and any network call.
        if (images.isEmpty()) return

        val map = loadImages(images)
        insertImage(map)
    }


    abstract suspend fun getImagesNotDownloaded(): List<Pair<String, String>>

    /**
     * Fetches one url after another; a failed fetch stays in the list as null, so every name keeps
     * its entry.
     */
    suspend fun loadImages(images: List<Pair<String, String>>): List<Pair<String, Response<ResponseBody>?>> {
        val imageResponse = images.map { (name, url) ->
            Pair(name, fetchImage(url))
        }
        return imageResponse
    }

    suspend fun fetchImage(url: String): Response<ResponseBody>? {
        return try {
            // A url such as images/a.png throws IllegalArgumentException here, which the catch
            // turns into null, the same as a network failure.
            require(url.startsWith("http"))
            source.getImage(url)
        } catch (e: Exception){
            null
        }
    }

    suspend fun insertImage(imagesResponse: List<Pair<String, Response<ResponseBody>?>>) {
        val cw = ContextWrapper(context)
        val directory = cw.getDir("sensa_images", Context.MODE_PRIVATE)
        imagesResponse.forEach { (name, response) ->
            val file = File(directory, name)
            // A name with .. or separators could resolve outside the directory, so such an entry
            // is skipped without a callback.
            if (!isInsideDirectory(directory, file)) {
                return@forEach
            }
            // Already stored on disk: only record its path
            if (file.exists() && file.length() > 0) {
                onImageDownloaded(name, file.absolutePath)
                return@forEach
            }
            try {
                // A null or unsuccessful response is skipped quietly and never reported.
                if (response != null && response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        val path = withContext(Dispatchers.IO) {
                            var inputStream: InputStream? = null
                            var outputStream: FileOutputStream? = null
                            try {
                                // Copies the body in 4096-byte chunks until read returns -1 at end
                                // of stream.
                                val fileReader = ByteArray(4096)
                                body.contentLength()
                                inputStream = body.source().inputStream()
                                outputStream = FileOutputStream(file)

                                while (true) {
                                    val read = inputStream!!.read(fileReader)
                                    if (read == -1) {
                                        break
                                    }
                                    outputStream!!.write(fileReader, 0, read)
                                }

                                outputStream!!.flush()
                                file.absolutePath
                            } catch (e: IOException) {
                                // Removes the partial file so the non-empty check above won't
                                // treat it as stored on the next pass.
                                file.delete()
                                null
                            } finally {
                                inputStream?.close()
                                outputStream?.close()
                            }
                        }

                        if (path != null) {
                            AppLogger.debug("$name downloaded")
                            onImageDownloaded(name, path)
                        }
                    }
                }
            } catch (e: Exception) {
                AppLogger.error(e)
                return@forEach
            }
        }
    }

    private fun isInsideDirectory(directory: File, file: File): Boolean {
        return try {
            // The trailing separator stops a sibling such as sensa_images2 from matching the
            // prefix.
            val base = directory.canonicalPath + File.separator
            file.canonicalPath.startsWith(base)
        } catch (e: IOException) {
            false
        }
    }

    abstract suspend fun onImageDownloaded(name: String, path:String)
}
