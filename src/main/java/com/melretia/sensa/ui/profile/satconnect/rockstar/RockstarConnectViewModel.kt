/*
 * Holds the tracker rental for the connect screen as a state flow, filled once from the auth
 * repository when the ViewModel is created, and passes tracker log text on to
 * SendTrackerLogCoroutine.
 */
package com.melretia.sensa.ui.profile.satconnect.rockstar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import logging.AppLogger
import repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.model.TrackerRental
import app.rockstar.ui.SendTrackerLogCoroutine
import kotlinx.coroutines.launch

@HiltViewModel
class RockstarConnectViewModel @Inject constructor(internal val authRepository: AuthRepository) : ViewModel() {
    /**
     * Read-only view of mutableState; it is null until getRental returns, and stays null if that
     * returns no rental.
     */
    val state: StateFlow<TrackerRental?>
    internal val mutableState = MutableStateFlow<TrackerRental?>(null)

    init {
        state = mutableState
        AppLogger.log("INIT")
        viewModelScope.launch {
            mutableState.value = authRepository.getRental()
        }
    }

    public override fun onCleared() {
        AppLogger.log("onCleared")
    }

    /** Sends the tracker log text to the park's report service (EPP). */
    suspend fun sendTrackerLog(log: String) = SendTrackerLogCoroutine(this, log)()
}
