/*
 * Starts loading an SOS conversation, and checks whether sending is allowed, as soon as it is
 * created, using the conversationEid from SavedStateHandle. Both run as separate coroutines in
 * viewModelScope, so their completion order is not fixed. uiState and loadingFlow hold the user
 * list and the loading flag.
 */
package com.melretia.sensa.ui.protect.sos

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cellular.CellularProcessorFactory
import app.model.ObservationUser
import app.context.Checks
import logging.AppLogger
import repository.AuthRepository
import repository.ConversationRepository
import repository.MessageRepository
import app.sos.getMessageByEid
import app.sos.setRead
import app.sos.checkIfAllowedToSendMessage
import kotlinx.coroutines.launch

class SosViewModel(
    val repository: MessageRepository,
    val sosRepository: ConversationRepository,
    val authRepository: AuthRepository,
    val messageRouter: CellularProcessorFactory,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val uiState = Checks.stateFlowOf(_state = emptyList<ObservationUser>())
    val uiStateView = uiState
    val loadingFlow = Checks.stateFlowOf(_state = false)
    val loadingState = loadingFlow
    init {
        // Null when the key is absent; the value is passed as is to both launched calls.
        val eid = savedStateHandle.get<String>("conversationEid")
        AppLogger.log("INIT")
        viewModelScope.launch { getMessageByEid(eid) }
        viewModelScope.launch { checkIfAllowedToSendMessage(eid) }
    }
    override fun onCleared() {
        AppLogger.log("onCleared")
    }
    fun triggerSos(eid: String?, first: Long, second: Long) {
        // eid must be non-null here; the !! check runs inside the launched coroutine, not at the
        // call site.
        viewModelScope.launch { setRead(first, second, eid!!) }
    }
}
