package com.melretia.sensa.ui.protect.ecosystem

import android.util.SparseArray
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cellular.CellularProcessorFactory
import form.EcosystemFormState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import observation.model.ObservationPhoto
import repository.MessageRepository
import repository.ParkRepository
import unnamed.LoadCategoryItemsCoroutine
import unnamed.LoadCategoryListCoroutine
import unnamed.LoadSavedObservationsCoroutine

/**
 * Keeps the observation form and loaded data across fragment view recreation.
 */
class EcosystemViewModel(
    private val repository: MessageRepository,
    private val preferences: ParkRepository,
    messageRouter: CellularProcessorFactory
) : ViewModel() {
    val messageRouter = messageRouter
    val picturesState = androidx.lifecycle.t<SparseArray<List<ObservationPhoto>>>()
    var pendingDescription : String? = null
    val sendState = MutableStateFlow<List<Any>>(emptyList())
    val sendStateFlow : StateFlow<List<Any>> = sendState
    /**
     * No replay, so an event emitted while nothing is collecting is lost.
     */
    val events = MutableSharedFlow<Any>(0)
    val eventsFlow = events
    val isLoading = androidx.lifecycle.u<Boolean>()
    val observationForm = EcosystemFormState(ObservationPhoto())

    init {
        AppLogger.log("INIT")
        // Both category coroutines fill this one SparseArray.
        val categories = SparseArray<List<ObservationPhoto>>()
        viewModelScope.launch(block = LoadCategoryListCoroutine(this, categories, null))
        viewModelScope.launch(block = LoadCategoryItemsCoroutine(this, categories, null))
        viewModelScope.launch(block = LoadSavedObservationsCoroutine(this, null))
    }

    /**
     * Coroutines in viewModelScope are cancelled when the ViewModel is cleared.
     */
    override fun onCleared() {
        AppLogger.log("onCleared")
    }
}
