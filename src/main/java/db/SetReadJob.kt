package db

import androidx.lifecycle.viewModelScope
import app.resource.Status
import com.melretia.sensa.ui.protect.ecosystem.chat.ChatObservationViewModel
import kotlinx.coroutines.launch

fun ChatObservationViewModel.setRead(localId: Long, remoteId: Long, eid: String) = viewModelScope.launch {
    // The remote side is only updated once the local row was marked
    if (!repository.setLocalRead(localId)) {
        return@launch
    }
    val result = repository.setRemoteRead(remoteId, eid)
    // The notifier is pushed only when the status is 1 and the data is a non-null String.
    if (result.status == Status.SUCCESS) {
        (result.data as String?)?.let {
            messageRouter.sendMessage(6, it)
        }
    }
}
