package app.cellular

import app.messaging.route.MessageProcessor
import app.qrcode.UploadPhotoTask
import com.melretia.sensamessaging.api.model.sem.SemResponse
import com.melretia.sensamessaging.format.dto.MessageDTO
import java.net.HttpURLConnection
import java.util.Date
import java.util.GregorianCalendar
import logging.AppLogger
import messages.saveMessageStatus
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import sem.SemApi
import support.api.JsonMapperHolder

class CellularMessageProcessor(
    private val uploadPhotoTask: UploadPhotoTask,
    private val semApi: SemApi,
    database: AppDatabase,
) : MessageProcessor(database) {
    override fun onFinished() {}
    override fun onMissingMessage() {}

    override fun onError(message: MessageDTO, e: Exception) {
        updateStatus(message, 0)
    }

    override fun onRejected(message: MessageDTO) {
        updateStatus(message, 0)
    }

    @Throws(com.fasterxml.jackson.core.JsonProcessingException::class)
    override fun onAccepted(message: MessageDTO) {
        updateStatus(message, 4)
        saveMessageStatus(database, message, 4, false)
    }

    override fun onSending(dto: MessageDTO) {
        updateStatus(dto, 1)
    }

    override suspend fun sendMessage(message: MessageDTO): Boolean {
        // If serialization fails, the error is logged and false is returned without any network
        // call.
        val body: RequestBody = try {
            val bytes: ByteArray = JsonMapperHolder.toJsonBytes(message)
            bytes.toRequestBody("application/vnd.msgpack; charset=iso-8859-1".toMediaType())
        } catch (e: Exception) {
            AppLogger.e(e)
            null
        } ?: return false

        val mty: Int = message.mty

        val byCellularResponse: Response<SemResponse> = semApi.postMessage(body)

        // Any code other than 200 counts as failure, including other 2xx codes.
        if (byCellularResponse.code() != HttpURLConnection.HTTP_OK) {
            return false
        }

        return try {
            // A missing body or a null eventId throws IllegalArgumentException, which is caught
            // below and turned into false.
            val eventId = requireNotNull(byCellularResponse.body()?.event_id)
            database.messageQueries().transaction(false) {
                database.messageQueries().setEventId(
                    eventId,
                    message.mid,
                )
            }
            // Only these mty values upload a photo after the event id is stored. The upload result
            // does not change the returned true.
            val mtyNeedsPhoto = when (mty) {
                2,
                14,
                16,
                17,
                18,
                    -> true

                else -> false
            }
            if (mtyNeedsPhoto) {
                uploadPhoto(message.mid, eventId)
            }
            true
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    suspend fun uploadPhoto(
        messageId: Long,
        eventId: String?,
    ): Boolean {
        // A null event id returns false without trying an upload.
        if (eventId == null) return false
        return uploadPhotoTask.upload(
            messageId,
            eventId,
        )
    }

    private fun updateStatus(
        message: MessageDTO,
        status: Int,
    ) {
        database.messageQueries().transaction(false) {
            val queries = database.messageQueries()
            queries.setStatus(
                status = status,
                mtyMID = message.mid,
            )
            // Status 1 also stamps the current time as the last queued time, in the same
            // transaction as the status.
            if (status == 1) {
                val calendar = GregorianCalendar()
                calendar.time = Date()
                database.messageQueries().setLastTimeQueued(
                    lastTimeQueued = calendar,
                    mtyMID = message.mid,
                )
            }
        }
    }
}
