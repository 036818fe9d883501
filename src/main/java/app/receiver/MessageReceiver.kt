/*
 * Receives a decoded message and picks a handler class and mode from dto.mty. If the stored user
 * has pushTokenRegistered, it runs processReceived and then the handler inside a database
 * transaction. When the handler returns true and the sender is not the stored user, a type-5 entry
 * is recorded from the message's eid list plus the sender. Replayed messages get this reply only
 * when dta.ack is 1.
 */
package app.receiver

import app.cellular.CellularProcessorFactory as CellularRouter
import data.queries.AppDatabase
import app.messaging.SplashNotifier
import app.messaging.route.SensaRouter as MessageRouter
import app.notification.Notifier
import app.processing.processReceived
import com.melretia.sensamessaging.format.dto.MessageDTO
import kotlinx.coroutines.runBlocking
import app.util2.CommonUtils
import timber.log.Timber

class MessageReceiver(
    database: AppDatabase,
    notificationManager: SplashNotifier,
    router: CellularRouter
) {
    /**
     * The constructor takes SplashNotifier and the CellularRouter alias and exposes them as
     * Notifier and MessageRouter, the types the handlers and sendMessage use.
     */
    val database: AppDatabase = database
    val notificationManager: Notifier = notificationManager
    val router: MessageRouter = router

    fun receive(dto: MessageDTO, replay: Boolean) {
        // Picks the handler for the message type
        val messageHandler: MessageHandler
        // Unlisted mty values fall to StatusMessageHandler mode 1, whose handle returns true
        // without writing anything.
        when (dto.mty) {
            1, 19 -> {
                messageHandler = AlertMessageHandler(database, dto, notificationManager, 2)
            }

            33 -> {
                messageHandler = AlertMessageHandler(database, dto, notificationManager, 1)
            }

            21, 22 -> {
                messageHandler = AlertMessageHandler(database, dto, notificationManager, 0)
            }

            23 -> {
                messageHandler = AlertMessageHandler(database, dto, notificationManager, 3)
            }

            5, 6, 20 -> {
                messageHandler = StatusMessageHandler(database, dto, notificationManager, 0)
            }

            9 -> {
                messageHandler = StatusMessageHandler(database, dto, notificationManager, 3)
            }

            29 -> {
                messageHandler = StatusMessageHandler(database, dto, notificationManager, 4)
            }

            36 -> {
                messageHandler = StatusMessageHandler(database, dto, notificationManager, 2)
            }

            32, 35 -> {
                messageHandler = EventMessageHandler(database, dto, notificationManager)
            }

            else -> {
                messageHandler = StatusMessageHandler(database, dto, notificationManager, 1)
            }
        }
        var hasToBeSent = false
        // runBlocking holds the calling thread until processReceived and the transaction finish;
        // without a registered push token nothing is processed and hasToBeSent stays false.
        runBlocking {
            val user = database.userQueries.findFirst().executeAsOneOrNull()
            if (user?.pushTokenRegistered == true) {
                try {
                    processReceived(database, dto, replay)
                    // handle runs in a transaction so its reads and writes commit together; the &&
                    // compares the sender only when handle returned true, and any exception is
                    // logged, leaving hasToBeSent false.
                    hasToBeSent = database.messageQueries.transactionWithResult<Boolean> {
                        messageHandler.handle()
                    } && user.semId != dto.sid
                } catch (ex: Exception) {
                    Timber.e(ex)
                }
            }
        }
        val ack = dto.dta?.ack ?: 0
        // && binds tighter than ||: live messages reply whenever hasToBeSent, and replays only
        // when ack is 1. Example: a replay with no dta gets ack 0 and no reply.
        if (hasToBeSent && replay.not() || hasToBeSent && replay && ack == 1) {
            val count = database.messageQueries.transactionWithResult<Long> {
                val eid = dto.eid.toMutableList()
                // This tests dta.ack directly, so a missing dta or ack takes the else path and
                // appends the plain sid, while an explicit 0 appends "c:" plus the sid.
                if (dto.dta?.ack == 0) {
                    eid.add("c:" + dto.sid)
                } else {
                    eid.add(dto.sid)
                }
                CommonUtils.insertEntry(database, 5, dto.mid, eid.joinToString(","))
            }
            // The row id from insertEntry is sent as a type-5 message.
            router.sendMessage(5, count.toString())
        }
    }
}
