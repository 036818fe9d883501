/*
 * Holds the open-alert rows for the list screen as a StateFlow. During init, a coroutine in
 * viewModelScope turns the repository's open-alert query into a flow of lists and copies each list
 * into the state. The coroutine ends when the view model is cleared.
 */
package com.melretia.sensa.ui.protect.alert.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import util.ViewBindingHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import repository.MessageRepository
import app.model.OpenAlertRow as Alert

class AlertListViewModel(messageRepository: MessageRepository) : ViewModel() {

    /**
     * Starts as an empty list, so collectors receive that list before the query first emits.
     */
    private val _sensorMessages = MutableStateFlow<List<Alert>?>( emptyList() )
    val sensorMessages: StateFlow<List<Alert>?> = _sensorMessages

    init {
        AppLogger.log("INIT")

        viewModelScope.launch {
            ViewBindingHelper.mapToList(
                ViewBindingHelper.toFlow(messageRepository.local.database.messageQueries.selectAllOpenAlert())
            ).collect { sensorMessages ->
                _sensorMessages.value = sensorMessages
            }
        }
    }
    override fun onCleared() {
        AppLogger.log("onCleared")
    }
}
