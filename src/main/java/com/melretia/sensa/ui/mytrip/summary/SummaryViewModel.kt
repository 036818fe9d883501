package com.melretia.sensa.ui.mytrip.summary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import logging.AppLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import preferences.Preferences
import repository.TripRepository
import repository.TripSuccess

class SummaryViewModel(
    val tripRepository: TripRepository,
    val preferences: Preferences
) : ViewModel() {
    /**
     * Null until getTrip returns, so collectors must handle the empty state.
     */
    val mutableTrip = MutableStateFlow<TripSuccess?>(null)
    val trip: StateFlow<TripSuccess?> = mutableTrip

    /**
     * With replay 0, a message emitted while nothing collects is lost, for example during a
     * configuration change.
     */
    val messageChannel = MutableSharedFlow<Any>(0)
    val messages: SharedFlow<Any> = messageChannel

    val alertChannel = MutableSharedFlow<Any>(0)
    val alerts: SharedFlow<Any> = alertChannel

    init {
        AppLogger.log("INIT")
        // Loads the trip once when the view model is created
        viewModelScope.launch {
            // Runs in viewModelScope, so it is cancelled if the model is cleared before getTrip
            // returns.
            mutableTrip.value = tripRepository.getTrip()
        }
    }

    override fun onCleared(): Unit {
        AppLogger.log("onCleared")
    }
}
