package db

import androidx.lifecycle.viewModelScope
import com.melretia.sensa.ui.protect.ecosystem.chat.ChatObservationViewModel
import flowext.normalized
import flowext.stabilized
import kotlinx.coroutines.launch

/**
 * Each call starts another collector that lives until viewModelScope is cleared.
 */
fun ChatObservationViewModel.setConversationId(conversationId: Long) = viewModelScope.launch {
    repository.dataSource.database.chatDao().observeChats(conversationId).normalized().stabilized().collect {
        uiState.value = it
    }
}
