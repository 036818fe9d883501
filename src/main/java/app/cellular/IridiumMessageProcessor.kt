/*
 * Handles the Iridium route with the same status hooks as the other processors. Sending marks the
 * row 1 with a send date, acceptance writes state 6 and saves the message status, and an error or
 * rejection resets the row to 0. sendMessage gives the message a fresh random Iridium id and
 * serializes it, and returns false on every path, where a successful serialization is only logged.
 */
package app.cellular

import app.messaging.route.MessageProcessor
import com.melretia.sensamessaging.format.dto.MessageDTO
import data.queries.AppDatabase
import java.util.Date
import java.util.GregorianCalendar
import java.util.UUID
import logging.AppLogger
import messages.saveMessageStatus
import support.api.JsonMapperHolder

class IridiumMessageProcessor(database: AppDatabase) : MessageProcessor(database) {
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
        updateStatus(message, 6)
        saveMessageStatus(database, message, 6, true)
    }

    override fun onSending(dto: MessageDTO) {
        updateStatus(dto, 1)
    }

    override suspend fun sendMessage(message: MessageDTO): Boolean {
        // A new UUID is written on each call, replacing any id the row held from an earlier
        // attempt.
        database.messageQueries.transaction(false) {
            database.messageQueries.setIridiumId(
                UUID.randomUUID().toString(),
                message.mid,
            )
        }
        val result: String? = try {
            JsonMapperHolder.toJson(message)
        } catch (e: Exception) {
            AppLogger.e(e)
            null
        }

        if (result != null) {
            AppLogger.log("Iridium not supported")
            return false
        }

        return false
    }

    private fun updateStatus(
        message: MessageDTO,
        status: Int,
    ) {
        // Only status 1 also records the current time as the send date, inside the same
        // transaction.
        database.messageQueries.transaction(false) {
            val queries = database.messageQueries
            queries.setTransmissionType(
                transmissionType = status,
                localId = message.mid,
            )
            if (status == 1) {
                val calendar = GregorianCalendar()
                calendar.time = Date()
                database.messageQueries.setSendDate(
                    sendDate = calendar,
                    localId = message.mid,
                )
            }
        }
    }
}
