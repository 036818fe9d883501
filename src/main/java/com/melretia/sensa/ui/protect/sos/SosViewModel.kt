package com.melretia.sensa.ui.protect.sos

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cellular.CellularProcessorFactory
import collections.EmptyLists
import app.context.Checks
import logging.AppLogger
import repository.AuthRepository
import repository.ConversationRepository
import repository.MessageRepository
import app.sos.GetMessageByEidSuspendLambda
import app.sos.SetReadSuspendLambda
import app.sos.SosCheckAllowedSuspendLambda
import app.util2.CoroutineUtils

class SosViewModel(
    val repository: MessageRepository,
    val sosRepository: ConversationRepository,
    val authRepository: AuthRepository,
    val messageRouter: CellularProcessorFactory,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val uiState = Checks.stateFlowOf(_state = EmptyLists.EMPTY)
    val uiStateView = uiState
    /**
     * Starts as false; loadingState is the same object.
     */
    val loadingFlow = Checks.stateFlowOf(_state = false)
    val loadingState = loadingFlow
    init {
        // Null when the key is absent; both jobs below receive it as is.
        val eid = savedStateHandle.get<String>("conversationEid")
        AppLogger.log("INIT")
        val scope = viewModelScope
        // Both jobs run concurrently in viewModelScope with no order between them, and both are
        // cancelled when the ViewModel is cleared.
        CoroutineUtils.launch(scope, null, 0, GetMessageByEidSuspendLambda(this, eid, null), 3)
        val scope2 = viewModelScope
        CoroutineUtils.launch(scope2, null, 0, SosCheckAllowedSuspendLambda(this, eid, null), 3)
    }
    override fun onCleared() {
        AppLogger.log("onCleared")
    }
    /**
     * Returns at once; the work runs in viewModelScope and stops if the ViewModel is cleared.
     */
    fun triggerSos(eid: String, first: Long, second: Long) {
        val scope = viewModelScope
        CoroutineUtils.launch(scope, null, 0, SetReadSuspendLambda(this, first, second, eid, null), 3)
    }
}
