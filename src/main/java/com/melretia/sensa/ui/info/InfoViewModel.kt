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
import app.park.model.SpecieWithIcon
import app.park.model.SpecieWithInformations
import com.melretia.sensa.data.remote.model.GeometryFeature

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

    private val eventsA = MutableSharedFlow<List<GeometryFeature>?>()

    val eventsAFlow = eventsA

    private val eventsB = MutableSharedFlow<Pair<SpecieWithIcon, List<GeometryFeature>>>()

    val eventsBFlow = eventsB

    private val eventsC = MutableSharedFlow<SpecieWithInformations?>()

    val eventsCFlow = eventsC

    /** Ready(the park limits and accommodation areas) once they are read, for the map to draw. */
    val liveState = MutableLiveData<Any>()

    init {
        AppLogger.log("INIT")
        // Both collectors run in viewModelScope, so they stop when the view model is cleared.
        viewModelScope.launch {
            api.currentLocation.collect { li.postValue(it) }
        }
        viewModelScope.launch {
            // With no buffer, emit waits for current subscribers of eventsAFlow; a value emitted
            // with none is dropped.
            api.parksLimit.collect { eventsA.emit(it.filterNotNull().flatten()); showParkAreas(it) }
        }
    }

    /** Draws the parks' limits and accommodation areas: the limits first, then the areas. */
    private suspend fun showParkAreas(limits: List<List<GeometryFeature>?>) {
        val areas = api.getAccommodationAreas()
        liveState.value = Ready(limits.filterNotNull().flatten() + areas.filterNotNull().flatten())
    }

    /** A specie picked in the species list: its area is drawn with its marker (eventsB). */
    fun onSpecieSelected(specieId: String) {
        viewModelScope.launch {
            val specie = api.getSpecie(specieId)
            eventsB.emit(Pair(specie, api.getSpecieEmplacement(specieId) ?: emptyList()))
        }
    }

    /** A specie's marker tapped: its information pages open (eventsC). */
    fun getSpecieInformations(specieId: String) {
        viewModelScope.launch { eventsC.emit(api.getSpecieInformations(specieId)) }
    }

    /** A long press on the map: the user's position becomes that point. */
    fun updateFakeLocation(latitude: Double, longitude: Double) {
        viewModelScope.launch { authRepository.updateLocation(true, latitude, longitude) }
    }
}
