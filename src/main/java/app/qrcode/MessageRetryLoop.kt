package app.qrcode

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import logging.AppLogger

class MessageRetryLoop(private val task: MessageRetryTask) {

    /**
     * Starts a while loop to flush the queue every five minutes
     */
    suspend fun run() {
        task.running = true
        while (task.running) {
            try {
                delay(task.delay)
                task.flushQueue()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }
    }
}
