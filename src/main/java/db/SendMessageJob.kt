/*
 * Sends text to the current conversation through the repository and, on success, forwards the
 * returned string to messageRouter.
 */
package db

import androidx.lifecycle.viewModelScope
import app.resource.Status
import com.melretia.sensa.ui.protect.ecosystem.chat.ChatObservationViewModel
import kotlinx.coroutines.launch

fun ChatObservationViewModel.sendMessage(text: String) = viewModelScope.launch {
    // Throws inside the coroutine if no conversation id has been set yet.
    val id = requireNotNull(conversationIdLive.value)
    val result = repository.sendMessage(id, text)
    if (result.status == Status.SUCCESS) {
        (result.data as String?)?.let {
            messageRouter.sendMessage(33, it)
        }
    }
}
