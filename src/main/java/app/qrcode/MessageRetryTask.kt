/*
 * Holds the state and work of the message retry loop: a single-threaded supervised scope, a
 * five-minute interval and a running flag. flushQueue resends every stored message selected by
 * transmission type 0 through the router, keyed by its local id as text.
 */
package app.qrcode

import app.messaging.route.SensaRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import repository.MessageRepository
import logging.AppLogger
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class MessageRetryTask(
    private val app: MessageRepository,
    private val messages: SensaRouter
) {
    val dispatcher = SupervisorJob()
    val scope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher() + dispatcher)
    /**
     * Five minutes converted to 300000 milliseconds, the wait before each flush.
     */
    val delay = TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES)

    var running = false

    suspend fun flushQueue() {
        val items = app.messageDao.database.messageQueries.selectByTransmissionType(0).executeAsList()
        AppLogger.log("Retry > message in queue : ${items.size}")
        for (item in items) {
            messages.sendMessage(item.type, item.localId.toString())
        }
    }
}
