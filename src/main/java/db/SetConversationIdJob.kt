/*
 * Binds the view model to one conversation by watching its SQLDelight query in viewModelScope.
 */
package db

import androidx.lifecycle.viewModelScope
import com.melretia.sensa.ui.protect.ecosystem.chat.ChatObservationViewModel
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.launch

fun ChatObservationViewModel.setConversationId(conversationId: Long) = viewModelScope.launch {
    // The query emits the full list again after each table change, and each emission overwrites
    // uiState until the scope is cancelled.
    repository.dataSource.database.messageQueries.selectAllObservationChatByConversationId(conversationId).asFlow().mapToList().collect {
        uiState.value = it
    }
}
