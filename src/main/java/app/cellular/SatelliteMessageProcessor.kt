/*
 * Sends a message through a satellite device link. It serializes the message, checks its size and
 * the credit balance against the shared DeviceConnection, queues it on the device and debits the
 * stored balance. A size or credit failure is reported by posting a task to the main handler while
 * a status listener is still held. The session id is saved on the message row, where -1 means no
 * session was opened. The hooks reset the row to 0 on error or rejection and write 1 with a send
 * date on sending and on acceptance.
 */
package app.cellular

import app.messaging.route.MessageProcessor
import app.mapbox.tiles.FeatureFlags
import com.melretia.sensamessaging.format.dto.MessageDTO
import app.connect.tasks.DeviceConnection
import app.connect.tasks.ErrorTooLongTask
import app.connect.tasks.NoCreditTask
import data.queries.AppDatabase
import java.lang.ref.Reference
import java.util.Date
import java.util.GregorianCalendar
import kotlin.math.ceil
import logging.AppLogger
import messages.saveMessageStatus
import support.api.JsonMapperHolder

class SatelliteMessageProcessor(database: AppDatabase) : MessageProcessor(database) {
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
        updateStatus(message, 1)
        saveMessageStatus(database, message, 6, true)
    }

    override fun onSending(dto: MessageDTO) {
        updateStatus(dto, 1)
    }

    override suspend fun sendMessage(message: MessageDTO): Boolean {
        val bytes: ByteArray = try {
            JsonMapperHolder.toJsonBytes(message)
        } catch (e: Exception) {
            AppLogger.e(e)
            null
        } ?: return false

        val deviceConnection = DeviceConnection.getInstance()
        var sessionID: Short = -1
        // A session id is drawn only when the device is activated. Otherwise it stays -1 and the
        // method returns false.
        if (deviceConnection.isActivated == true) {
            sessionID = DeviceConnection.randomShort()
            // Payloads above 332 bytes take the too-long branch and are never queued.
            if (bytes.size <= 332) {
                if (!deviceConnection.isActivated!!) {
                    deviceConnection.notifyStateError()
                } else {
                    // Each started block of 50 bytes costs one credit, so 120 bytes gives
                    // ceil(2.4) = 3 credits and 50 bytes gives 1. Device ids 99 and 20 are charged
                    // nothing.
                    var credits = ceil(bytes.size / 50.0f).toInt()
                    val deviceId: Short = deviceConnection.deviceId
                    if (deviceId.toInt() == 99 || deviceId.toInt() == 20) {
                        credits = 0
                    }
                    // A balance equal to the cost is enough; a smaller balance takes the
                    // NoCreditTask branch.
                    if (credits <= deviceConnection.creditBalance) {
                        val booleanValue: Boolean = FeatureFlags.isEnabled(
                            deviceConnection.deviceSession,
                            19,
                        )
                        deviceConnection.enqueueMessages(
                            DeviceMessage(
                                deviceConnection.macAddress,
                                deviceConnection.deviceId,
                                sessionID,
                                bytes,
                                booleanValue,
                            ),
                        )
                        // The saved balance never goes below zero. A balance of 5 and a cost of 3
                        // leaves 2, and a balance below the cost is saved as 0.
                        var saveCredits = deviceConnection.creditBalance
                        if (saveCredits < credits || (saveCredits - credits).also { saveCredits = it } < 0) {
                            saveCredits = 0
                        }
                        deviceConnection.saveCreditBalance(saveCredits)
                    } else {
                        // The listener is held through a Reference, so NoCreditTask is posted only
                        // while its referent is still present.
                        val reference: Reference<*>? = deviceConnection.messageStatusListener
                        if (reference != null && reference.get() != null) {
                            DeviceConnection.mainHandler.post(
                                NoCreditTask(
                                    deviceConnection,
                                    sessionID,
                                ),
                            )
                        }
                    }
                }
            } else {
                val reference: Reference<*>? = deviceConnection.messageStatusListener
                if (reference != null && reference.get() != null) {
                    DeviceConnection.mainHandler.post(
                        ErrorTooLongTask(
                            deviceConnection,
                            sessionID,
                        ),
                    )
                }
            }
        }
        // Every call that gets past serialization saves the session id, including -1.
        database.messageQueries.transaction(false) {
            val queries = database.messageQueries
            val mid = message.mid
            val lineSessionID = sessionID.toLong()
            queries.setRockstarId(lineSessionID, mid)
        }
        return sessionID.toInt() != -1
    }

    /**
     * Status 1 also stamps the current time as the send date, within the same transaction.
     */
    private fun updateStatus(
        message: MessageDTO,
        status: Int,
    ) {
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
