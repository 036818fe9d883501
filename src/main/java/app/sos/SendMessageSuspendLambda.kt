/*
 * Sends a message through the repository; only a successful result with a non-null String payload
 * is forwarded to messageRouter with code 1.
 */
package app.sos

import app.resource.Status
import com.melretia.sensa.ui.protect.sos.SosViewModel

suspend fun SosViewModel.sendMessage(conversationId: String, content: String) {
    val resource = repository.sendMessage(conversationId, content)
    if (resource.status == Status.SUCCESS) {
        (resource.data as String?)?.let {
            messageRouter.sendMessage(1, it)
        }
    }
}
