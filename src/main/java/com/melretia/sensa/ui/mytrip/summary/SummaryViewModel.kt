/*
 * Holds the trip summary state for the screen. One StateFlow carries the trip, which is fetched
 * once from the trip repository when the view model is built. Two SharedFlows carry one-off
 * events: image lists, and titled lists of information with icons. The mutable flows are public,
 * and read-only views of them are exposed beside them. Every load runs in viewModelScope, so it
 * stops when the view model is cleared.
 */
package com.melretia.sensa.ui.mytrip.summary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import logging.AppLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import items.ItemRepository
import repository.TripRepository
import app.park.model.TripWithSteps
import app.park.model.Image
import app.park.model.InformationWithIcon
import app.summary.loadInformationCoroutine
import app.summary.loadServiceInformationCoroutine

class SummaryViewModel(
    val tripRepository: TripRepository,
    val preferences: ItemRepository
) : ViewModel() {
    /**
     * Null until getTrip returns, so collectors see null first and must treat it as not yet
     * loaded.
     */
    val mutableTrip = MutableStateFlow<TripWithSteps?>(null)
    val trip: StateFlow<TripWithSteps?> = mutableTrip

    /**
     * With no replay and no extra buffer, emit suspends until each active collector takes the
     * value. When nothing is collecting, the value is dropped.
     */
    val messageChannel = MutableSharedFlow<List<Image>>(0)
    val messages: SharedFlow<List<Image>> = messageChannel

    val alertChannel = MutableSharedFlow<Pair<String, List<InformationWithIcon>>>(0)
    val alerts: SharedFlow<Pair<String, List<InformationWithIcon>>> = alertChannel

    init {
        AppLogger.log("INIT")
        // Loads the trip once when the view model is created
        viewModelScope.launch {
            mutableTrip.value = tripRepository.getTrip()
        }
    }

    /** A step or excursion tapped: its information pages open (alerts). */
    fun loadInformation(title: String, id: Long) = viewModelScope.launch { loadInformationCoroutine(title, id) }

    /** A service tapped: its information pages open (alerts). */
    fun loadServiceInformation(id: Long, title: String) =
        viewModelScope.launch { loadServiceInformationCoroutine(title, id) }

    /**
     * viewModelScope is already cancelled by the time this runs, so any unfinished trip or
     * information load is stopped.
     */
    override fun onCleared(): Unit {
        AppLogger.log("onCleared")
    }
}
