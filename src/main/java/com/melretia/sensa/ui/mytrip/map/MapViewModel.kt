/*
 * Holds a trip map's data. Services or excursions are fetched from TripRepository in
 * viewModelScope and stored in StateFlows that start as empty lists. The map fragment collects
 * these flows. Each load replaces the whole list instead of merging into it.
 */
package com.melretia.sensa.ui.mytrip.map

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import app.park.model.ServiceWithIcon
import app.park.model.StepWithExcursionsIcon
import repository.ParkRepository
import repository.TripRepository

class MapViewModel(val tripRepository: TripRepository, parkRepository: ParkRepository) : ViewModel() {

    private val excursionsState = MutableStateFlow<List<StepWithExcursionsIcon>>(emptyList())
    val excursions = excursionsState

    val services = MutableStateFlow(listOf<ServiceWithIcon>())

    val liveData = MutableLiveData<List<String>?>()

    init {
        AppLogger.log("INIT")

    }

    /**
     * Each call starts a new coroutine. If calls overlap, the one that finishes last decides the
     * list.
     */
    fun loadServices(ids: List<Long>) {
        viewModelScope.launch {
            services.value = tripRepository.getServices(ids)
        }
    }

    fun loadExcursions() {
        viewModelScope.launch {
            excursionsState.value = tripRepository.getExcursions()
        }
    }

    override fun onCleared() {
        AppLogger.log("onCleared")
        super.onCleared()
    }
}
