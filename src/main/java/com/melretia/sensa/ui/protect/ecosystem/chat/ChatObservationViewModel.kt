/*
 * Holds chat state for ChatObservationFragment. conversationIdLive carries the id the fragment
 * sets, and uiState starts as an empty list of ObservationChatRow, exposed again as uiStateView.
 */
package com.melretia.sensa.ui.protect.ecosystem.chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.cellular.CellularProcessorFactory
import app.model.ObservationChatRow
import app.context.Checks
import logging.AppLogger
import repository.MessageRepository

class ChatObservationViewModel(
    val repository: MessageRepository,
    val messageRouter: CellularProcessorFactory,
) : ViewModel() {
    val conversationIdLive = MutableLiveData<Long>()
    val uiState = Checks.stateFlowOf(_state = emptyList<ObservationChatRow>())
    val uiStateView = uiState
    init {
        AppLogger.log("INIT")
    }
    override fun onCleared() {
        AppLogger.log("onCleared")
    }
}
