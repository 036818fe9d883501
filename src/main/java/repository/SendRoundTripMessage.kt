/*
 * Sends one round-trip message for the stored user to the SEM API, but only while that user has no
 * global EID. It reads the first emitted user and builds a MessageDTO carrying the user's SEM id,
 * the current time from formatUtc and a point at 0,0. It then serializes the message and posts it.
 * Errors are logged rather than thrown, so callers get no result.
 */
package repository

import com.melretia.sensamessaging.format.dto.GeoPointDTO
import com.melretia.sensamessaging.format.dto.MessageDTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import logging.AppLogger as Logger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import support.api.formatUtc
import support.api.JsonMapperHolder
import java.util.Date

class SendRoundTripMessage(
    private val repository: SemRepository,
    private val scope: CoroutineScope,
) {
    suspend operator fun invoke(): Unit = withContext(scope.coroutineContext) {
        // Does nothing if the scope is already cancelled.
        if (!isActive) return@withContext
        try {
            val user = requireNotNull(repository.userDataDao.openFlow().first())

            // skip when the user already has a global EID
            if (!user.globalEid.isNullOrBlank()) return@withContext

            val deviceHash = user.semId

            val roundTripMessage = MessageDTO(
                36,
                0L,
                listOf(deviceHash),
                formatUtc(Date()),
                deviceHash,
                null,
                GeoPointDTO("Point", listOf(0.0, 0.0)),
                null
            )

            // A serialization failure is logged and yields null, which skips the send instead of
            // ending in the outer catch.
            val body = try {
                val rawData = JsonMapperHolder.toJsonBytes(roundTripMessage)
                rawData.toRequestBody("application/vnd.msgpack; charset=iso-8859-1".toMediaType())
            } catch (e: Exception) {
                Logger.error(e)
                null
            }

            if (body != null) {
                Logger.log("Send round trip message")
                repository.semApi.sendMessage(body)
            }

        } catch (e: Exception) {
            Logger.error(e)
        }
    }
}
