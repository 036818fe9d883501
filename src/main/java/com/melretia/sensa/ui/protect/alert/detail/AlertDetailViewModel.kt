/*
 * Holds one alert's detail for the screen: loadAlert fetches it from the repository into a
 * StateFlow that starts as null, and onAlertDisplayed marks an alert read.
 */
package com.melretia.sensa.ui.protect.alert.detail

import alertdetail.AlertDetail
import androidx.lifecycle.ViewModel
import app.cellular.CellularProcessorFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.AppLogger
import app.model.AlertWithConversation as Alert
import repository.MessageRepository

class AlertDetailViewModel(
    val repository: MessageRepository,
    val messageRouter: CellularProcessorFactory,
) : ViewModel() {

    init {
        AppLogger.log("INIT")
    }

    /**
     * Only loadAlert writes this; each load replaces the previous detail, which may itself be
     * null.
     */
    private val mutableState = MutableStateFlow<AlertDetail?>(null)
    val state: StateFlow<AlertDetail?> = mutableState

    suspend fun loadAlert(alertId: Long) {
        mutableState.value = repository.getAlertDetail(alertId)
    }

    suspend fun onAlertDisplayed(alert: Alert) {
        repository.markAlertRead(alert)
    }

    override fun onCleared() {
        AppLogger.log("onCleared")
    }
}
