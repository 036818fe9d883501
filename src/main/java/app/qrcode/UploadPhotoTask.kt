/*
 * Resizes a stored photo to fit within 1280 by 1280 pixels, saves it as a JPEG under
 * Sensa/Uploaded in the public Pictures folder and posts it as a multipart request. The two batch
 * methods read picture records once from the repository and upload them one at a time. They record
 * each outcome with updatePicture and return true only when every record succeeded.
 */
package app.qrcode

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import app.flow.firstValue
import logging.AppLogger
import app.sec.datasource.EppApi
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import repository.MessageRepository

class UploadPhotoTask(
    private val context: Context,
    private val eppApi: EppApi,
    private val messageRepository: MessageRepository,
) {
    private val maxWidth = 1280
    private val maxHeight = 1280

    private val picturesDirectory = Environment
        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

    /**
     * Returns false without a request when the path is blank or the file length is zero. Errors
     * from decoding, writing or the API call are thrown to the caller.
     */
    suspend fun resizeAndUpload(eid: String, absolutePath: String?,
                                categoryId: Int, tripId: String, userId: String): Boolean {
        if(absolutePath.isNullOrBlank()) return false
        val originFile = File(absolutePath)
        if(originFile.length() <= 0) return false
        // Glide's submit().get() blocks the thread, so decoding and writing run on the IO
        // dispatcher.
        val resizeFile = withContext(Dispatchers.IO) {
            // Keeps the text after the last separator, so /a/b/img.jpg gives img.jpg. Two sources
            // with the same name write to the same resized file.
            val fileName = originFile.absolutePath
                .substring(originFile.absolutePath.lastIndexOf(File.separator)+1)
            val destinationDirectory = File(picturesDirectory.absoluteFile.toString()+
                    File.separator+"Sensa"+File.separator+"Uploaded")
            if(!destinationDirectory.exists())
                destinationDirectory.mkdirs()
            val resizeFile = File(destinationDirectory.absolutePath+
                    File.separator+fileName)
            // CENTER_INSIDE keeps the aspect ratio when it scales down, so a 4000x3000 photo
            // becomes 1280x960.
            val bitmap = Glide.with(context)
                .asBitmap()
                .load(originFile)
                .apply(RequestOptions().override(maxHeight, maxWidth)
                    .downsample(DownsampleStrategy.CENTER_INSIDE)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                .submit()
                .get()
            // The use block closes the stream even when compress throws.
            val os = FileOutputStream(resizeFile)
            os.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os)
                os.flush()
            }
            return@withContext resizeFile
        }
        // Categories 16, 17 and 18 send "true" as the last form field, and all others send
        // "false".
        val need = when (categoryId) {
            16, 17, 18 -> "true"
            else -> "false"
        }
        val requestFile = resizeFile
            .asRequestBody("multipart/form-data".toMediaType())
        val body = MultipartBody.Part.createFormData(
            "image",
            resizeFile.name,
            requestFile)
        // The parts are passed by position: image, userId, tripId, file name, eid, then the flag.
        val response = eppApi.uploadPicture(
            body,
            userId.toRequestBody(MultipartBody.FORM),
            tripId.toRequestBody(MultipartBody.FORM),
            resizeFile.name.toRequestBody(MultipartBody.FORM),
            eid.toRequestBody(MultipartBody.FORM),
            need.toRequestBody(MultipartBody.FORM),
        )
        // Only the HTTP status counts; the response body is not read.
        return response.isSuccessful
    }

    /**
     * @param tripId The trip whose pictures are uploaded.
     * @param eid The identifier sent along with each picture.
     */
    suspend fun uploadAll(tripId: Long, eid: String): Boolean {
        val data = messageRepository.getPicturesFlowable(tripId).firstValue()
        // An empty list counts as full success.
        if(data.isEmpty()) return true
        delay(2000)
        // Records with a blank path are skipped and never updated. They still count in data.size,
        // so they make the result false.
        val uploads = data.filter{ !it.absolutePath.isNullOrBlank() }
            .map {
                var res: Boolean
                // Catching each item's error lets the remaining pictures still upload, and the
                // failure is stored as false.
                try {
                    res = resizeAndUpload(eid, it.absolutePath,
                        it.categoryId, it.localId.toString(), it.senderId)
                } catch(e: Exception) {
                    res = false
                }
                messageRepository.updatePicture(it.pictureId, res)
                return@map res
            }
        return data.size == uploads.filter { it }.size
    }

    /**
     * Covers every record from getDataAllPictureFlowable, sends each record's own eid, waits one
     * second before each upload and logs failures.
     */
    suspend fun uploadAllPictureNotUploaded(): Boolean {
        val data = messageRepository.getDataAllPictureFlowable()
            .firstValue()
        if(data.isEmpty()) return true
        val uploads = data.filter{ !it.absolutePath.isNullOrBlank() }
            .map {
                delay(1000)
                var res: Boolean
                try {
                    res = resizeAndUpload(it.eid, it.absolutePath,
                        it.categoryId, it.localId.toString(), it.senderId)
                } catch(e: Exception) {
                    AppLogger.e(e)
                    res = false
                }
                messageRepository.updatePicture(it.pictureId, res)
                return@map res
            }
        // Returns true only if the successes equal every record read, including skipped ones.
        return data.size == uploads.filter { it }.size
    }

}
