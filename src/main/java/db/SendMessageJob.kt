package db

import androidx.lifecycle.viewModelScope
import com.melretia.sensa.ui.protect.ecosystem.chat.ChatObservationViewModel
import kotlinx.coroutines.launch

fun ChatObservationViewModel.sendMessage(text: String) = viewModelScope.launch {
    // This throws inside the coroutine if no conversation id has been set yet.
    val id = requireNotNull(conversationId.value)
    val result = repository.sendMessage(id, text)
    if (result.status == 1) {
        (result.data as String?)?.let {
            notifier.push(33, it)
        }
    }
}
