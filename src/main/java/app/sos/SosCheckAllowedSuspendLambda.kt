/*
 * Decides whether the current user may send in a conversation by reading its row once and setting
 * loadingFlow.
 */
package app.sos

import com.melretia.sensa.ui.protect.sos.SosViewModel
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrNull
import kotlinx.coroutines.flow.first

suspend fun SosViewModel.checkIfAllowedToSendMessage(conversationId: String?) {
    val conversation = conversationId?.let {
        // first() takes the row's current value, or null if no row matches, and does not keep
        // watching.
        sosRepository.localSource.database.conversationQueries.selectByEid(conversationId).asFlow().mapToOneOrNull().first()
    }
    val userId = authRepository.getUser()?.semId
    // A null id, missing row or missing user leaves loadingFlow as it was.
    if (conversation != null && userId != null) {
        loadingFlow.value = conversation.isInitiatedByMe
                || conversation.recipient.contains(userId)
    }
}
