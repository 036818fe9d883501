package app.sos

import com.melretia.sensa.ui.protect.sos.SosViewModel
import kotlinx.coroutines.flow.first

suspend fun SosViewModel.checkIfAllowedToSendMessage(conversationId: String?) {
    val conversation = conversationId?.let {
        conversationDao.conversation(conversationId).first()
    }
    val userId = authRepository.getUser()?.semId
    // isLoadingFlow stays unchanged when the id, the conversation or the signed-in user is
    // missing.
    if (conversation != null && userId != null) {
        isLoadingFlow.value = conversation.isInitiatedByMe
                || conversation.recipient.contains(userId)
    }
}
