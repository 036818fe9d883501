/*
 * Holds the species list for SpecieListDialogFragment: loadSpecies reads the given type from
 * ParkRepository in viewModelScope and posts the result to species, so observers receive it on the
 * main thread once the read finishes.
 */
package com.melretia.sensa.ui.info

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import logging.AppLogger
import app.park.model.SpecieWithIcon
import kotlinx.coroutines.launch
import repository.ParkRepository

class SpecieListViewModel(private val api: ParkRepository) : ViewModel() {

    val species: MutableLiveData<List<SpecieWithIcon>> = MutableLiveData()

    /** The park repository the species are read from. */
    val repository: ParkRepository get() = api

    init {
        AppLogger.log("INIT")
    }

    fun loadSpecies(specieType: Int) {
        viewModelScope.launch {
            species.postValue(api.getSpecies(specieType))
        }
    }

    override fun onCleared() {
        AppLogger.log("onCleared")
    }
}
