package app.qrcode

import app.messaging.route.SensaRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import repository.MessageRepository
import sg.a_2
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class MessageRetryTask(
    private val app: MessageRepository,
    private val messages: SensaRouter
) {
    private val dispatcher = SupervisorJob()
    private val scope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher() + dispatcher)
    private val delay = TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES)

    var running = false

    suspend fun flushQueue() {
        val items = app.messageDao.queue.dao().pendingQueue().asFlow().distinctUntilChanged().first()
        a_2.a.a("Retry > message in queue : ${items.size}")
        for (item in items) {
            messages.sendMessage(item.type, item.localId.toString())
        }
    }
}
