/*
 * Loads service days grouped by Date into tripsByDate once, when the view model is created, and
 * exposes two shared flows, one for image lists and one for error pairs.
 */
package com.melretia.sensa.ui.mytrip.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.park.model.ServiceDayWithService
import util.ViewBindingHelper
import items.ItemRepository
import repository.TripRepository
import logging.AppLogger
import java.util.Date
import app.park.model.Image
import app.park.model.InformationWithIcon

@HiltViewModel
class DetailViewModel @Inject constructor(
    val tripRepository: TripRepository,
    val settings: ItemRepository
) : ViewModel() {

    val tripsByDate = MutableLiveData<Map<Date, List<ServiceDayWithService>>>()

    val mutableLoading = ViewBindingHelper.createSharedFlow<List<Image>>(0)
    /**
     * These are the same objects as the mutable flows, not read-only views.
     */
    val loading = mutableLoading
    val mutableErrors = ViewBindingHelper.createSharedFlow<Pair<String, List<InformationWithIcon>>>(0)
    val errors = mutableErrors

    init {

        AppLogger.log("INIT")

        viewModelScope.launch {
            // viewModelScope runs on the main thread, so value can be set directly, and clearing
            // the view model cancels the load.
            tripsByDate.value = tripRepository.getServiceDays()
        }
    }

    override fun onCleared() {
        AppLogger.log("onCleared");
    }
}
