package com.melretia.sensa.ui.info

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cellular.CellularProcessorFactory
import logging.AppLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import repository.AuthRepository
import repository.MessageRepository
import repository.ParkRepository

class InfoViewModel(
    private val api: ParkRepository,
    porps: MessageRepository,
    private val authRepository: AuthRepository,
    router: CellularProcessorFactory,
) :
    ViewModel() {

    /**
     * Holds the latest value from api.currentLocation; postValue lets it be set from any thread.
     */
    val li = MutableLiveData<Pair<Double, Double>>()

    val the_EXCEPTION = MutableLiveData<Any>()

    private val eventsA = MutableSharedFlow<Any>()

    val eventsAFlow = eventsA

    private val eventsB = MutableSharedFlow<Any>()

    val eventsBFlow = eventsB

    private val eventsC = MutableSharedFlow<Any>()

    val eventsCFlow = eventsC

    init {
        AppLogger.log("INIT")
        // Both collectors run in viewModelScope, so they stop when the view model is cleared.
        viewModelScope.launch {
            api.currentLocation.collect { li.postValue(it) }
        }
        viewModelScope.launch {
            // With no buffer, emit waits for current subscribers of eventsAFlow; a value emitted
            // with none is dropped.
            api.parksLimit.collect { eventsA.emit(it) }
        }
    }
}
