/*
 * Marks a message read, then saves an acknowledgement and forwards its String payload to
 * messageRouter with code 6.
 */
package app.sos

import app.resource.Status
import com.melretia.sensa.ui.protect.sos.SosViewModel

suspend fun SosViewModel.setRead(messageId: Long, timestamp: Long, conversationId: String) {
    val updated = repository.markAsRead(messageId)

    // A false result from markAsRead means no acknowledgement is saved or routed.
    if (!updated) return

    val resource = repository.saveAckMessage(timestamp, conversationId)
    if (resource.status == Status.SUCCESS) {
        (resource.data as String?)?.let {
            messageRouter.sendMessage(6, it)
        }
    }
}
