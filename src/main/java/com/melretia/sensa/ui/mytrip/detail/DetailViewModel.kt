package com.melretia.sensa.ui.mytrip.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.park.model.ServiceDayWithService
import util.ViewBindingHelper
import settings.Settings
import repository.TripRepository
import logging.AppLogger
import java.util.Date

@HiltViewModel
class DetailViewModel @Inject constructor(
    private val tripRepository: TripRepository,
    private val settings: Settings
) : ViewModel() {

    /**
     * Set once from init; LiveData hands the loaded map to any observer attached later.
     */
    val tripsByDate = MutableLiveData<Map<Date, List<ServiceDayWithService>>>()

    private val _loading = ViewBindingHelper.createSharedFlow<Unit>(0)
    val loading = _loading
    private val _errors = ViewBindingHelper.createSharedFlow<Error>(0)
    val errors = _errors

    init {

        AppLogger.log("INIT")

        // viewModelScope runs on the main dispatcher, which setting value requires, and is
        // cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            tripsByDate.value = tripRepository.getServiceDays()
        }
    }

    override fun onCleared() {
        AppLogger.log("onCleared");
    }
}
