package app.qrcode

import kotlinx.coroutines.delay
import sg.a_2

class MessageRetryLoop(private val task: MessageRetryTask) {

    /**
     * Starts a while loop to flush the queue every 30s
     */
    suspend fun run() {
        task.running = true
        while (task.running) {
            try {
                delay(30000L)
                task.flushQueue()
            } catch (e: Exception) {
                a_2.a.e(e)
            }
        }
    }
}
