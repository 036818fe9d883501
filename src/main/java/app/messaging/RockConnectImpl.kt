/*
 * Handles RockSTAR device callbacks inherited from BaseRockListener: completed and failed
 * activation, disconnects, incoming payloads and per-message delivery statuses. Database and
 * network work runs on a class-owned IO coroutine scope, while user-facing notices go straight to
 * the SplashNotifier on the calling thread. Activation marks the tracker rental as activated and,
 * when its conditions hold, posts a satellite token to the SEM API and records the result.
 * Incoming payloads are parsed into MessageDTO objects and passed to a new MessageReceiver. Each
 * status callback logs a tracker entry and updates the stored state of the matching message.
 */
package app.messaging

import sem.SemApi
import app.cellular.CellularProcessorFactory
import data.queries.AppDatabase
import logging.AppLogger
import kotlinx.coroutines.SupervisorJob
import app.receiver.MessageReceiver
import app.rockstar.BaseRockListener
import app.rockstar.IdentifierLookupContinuation
import app.rockstar.RockstarRepository
import support.api.JsonMapperHolder
import com.melretia.sensamessaging.api.model.sem.SatTokenMessage
import com.melretia.sensamessaging.format.dto.MessageDTO
import java.io.IOException
import java.util.GregorianCalendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import uk.rock7.connect.enums.R7ActivationError
import uk.rock7.connect.enums.R7MessageStatus

class RockConnectImpl constructor(
    private val config: CellularProcessorFactory,
    private val client: SemApi,
    private val notifier: SplashNotifier,
    repository: RockstarRepository,
    private val database: AppDatabase
) : BaseRockListener(repository) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the others; callbacks return before
     * their launched work finishes.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    override fun handleActivationCompleted(activationIdentifier: String, accountName: String) {
        AppLogger.info("handleActivationCompleted")
        scope.launch {
            // With no user row the whole block is skipped, yet the notification below is still
            // shown.
            val user = database.userQueries.findFirst().executeAsOneOrNull() ?: return@launch
            val tracker = database.trackerRentalQueries.findFirst().executeAsOneOrNull()
            // For example, a currentParkId of 42 gives "P_42_0".
            val senderId = "P_${user.currentParkId}_0"
            // The empty fallback is never sent, because registration below also requires a
            // non-null tracker.
            val imei = tracker?.rockstarName ?: ""
            // Set before the registration attempt, so it holds even if posting the token fails.
            database.trackerRentalQueries.transaction(false) { database.trackerRentalQueries.setRock7Activated(true) }
            // Skipped once the tracker is already marked as registered, so a repeated activation
            // does not post again.
            if (user.semId.isNotBlank() && tracker != null && !tracker.satTrackerRegisteredToSEM) {
                val message =
                    SatTokenMessage("TMA", "SAT", activationIdentifier, imei, senderId, "MSGPACK_BINARY")
                try {
                    val response = client.postSatToken(user.semId, message)
                    val status = response.code()
                    // Only exactly 200 counts as success; any other code, 201 included, records
                    // false.
                    if (status == 200) {
                        database.trackerRentalQueries.transaction(false) { database.trackerRentalQueries.setSatSemRegistered(true) }
                    } else {
                        database.trackerRentalQueries.transaction(false) { database.trackerRentalQueries.setSatSemRegistered(false) }
                    }
                } catch (e: Exception) {
                    // A thrown exception leaves the registered flag unchanged.
                    AppLogger.error(e)
                }
            }
        }
        // Runs straight away, outside the coroutine, whatever the outcome of the launched work.
        notifier.showNotification(0, "Sensa Notification", "Rental process successfully done")
    }

    override fun onActivationError(error: R7ActivationError) {
        // The when has no else branch, so it must list every R7ActivationError constant to
        // compile.
        val title = "Rockstar activation failed : " + when (error) {
            R7ActivationError.R7ActivationErrorTimeout -> "R7ActivationErrorTimeout"
            R7ActivationError.R7ActivationErrorAuthentication -> "R7ActivationErrorAuthentication"
            R7ActivationError.R7ActivationErrorCommunication -> "R7ActivationErrorCommunication"
            R7ActivationError.R7ActivationErrorState -> "R7ActivationErrorState"
            R7ActivationError.R7ActivationErrorDeviceNotReady -> "R7ActivationErrorDeviceNotReady"
            R7ActivationError.R7ActivationErrorCapability -> "R7ActivationErrorCapability"
        }

        notifier.showNotification(0, "Sensa Notification", title)
    }

    override fun onStatusText(text: String) {
        // Status text is ignored.
        return
    }

    override fun onDisconnected() {
        notifier.showNotification(0, "Sensa Notification", "Disconnected from RockSTAR")
    }

    override fun handleMessageReceived(messagePayload: ByteArray) {
        AppLogger.info("handleMessageReceived")
        scope.launch {
            val message = try {
                // IOException is rethrown as JSONException, and the outer catch logs any exception
                // and yields null, so an unreadable payload is dropped.
                try {
                    JsonMapperHolder.mapper.readValue(messagePayload, MessageDTO::class.java)
                } catch (err: IOException) {
                    throw JSONException(err.message)
                }
            } catch (err: Exception) {
                AppLogger.error(err)
                null
            }
            if (message != null) {
                // Each payload gets a new receiver.
                MessageReceiver(database, notifier, config).receive(message, true)
            }
        }
    }

    override fun handleMessageStatus(id: Short, status: R7MessageStatus) {
        AppLogger.info("handleMessageStatus : ${status.name}")

        scope.launch {
            // The log insert and the lookup-and-update run in one transaction.
            database.messageQueries.transaction(false) {
                // Stores the enum ordinal, which depends on the declaration order of
                // R7MessageStatus.
                database.messageQueries.insertTrackerLog(GregorianCalendar(), status.ordinal, id.toLong())
                // If several rows share this rockstar id, only the last row returned is updated.
                val message = database.messageQueries.selectByRockstarId(id.toLong()).executeAsList().lastOrNull()
                if (message != null) {

                    // Stored message state for each RockSTAR delivery status
                    val state = when(status) {
                        // Pending, Error and ErrorCapability all map to 0, and Transmitted and
                        // Received both map to 5, so the stored value cannot tell these apart.
                        R7MessageStatus.R7MessageStatusPending -> 0
                        R7MessageStatus.R7MessageStatusQueuedForTransmission -> 10
                        R7MessageStatus.R7MessageStatusTransmitting -> 9
                        R7MessageStatus.R7MessageStatusTransmitted -> 5
                        R7MessageStatus.R7MessageStatusReceived -> 5
                        R7MessageStatus.R7MessageStatusReceivedByDevice -> 6
                        R7MessageStatus.R7MessageStatusError -> 0
                        R7MessageStatus.R7MessageStatusErrorNoCredit -> 7
                        R7MessageStatus.R7MessageStatusErrorToolong -> 8
                        R7MessageStatus.R7MessageStatusErrorCapability -> 0
                    }

                    database.messageQueries.setTransmissionType(state, message.localId)
                }
            }
        }
    }

    /**
     * Looks up the identifier on the IO dispatcher and then runs the normal activation path on the
     * caller's context; a null identifier does nothing. The empty account name is not read by
     * handleActivationCompleted.
     */
    suspend fun forceActivationForDevice(accountName: String) {
        val prefs = repository.preferences
        val idtfr = withContext(Dispatchers.IO) {
            IdentifierLookupContinuation(prefs, accountName).run()
        }
        idtfr?.let { i -> handleActivationCompleted(i, "") }
    }
}
