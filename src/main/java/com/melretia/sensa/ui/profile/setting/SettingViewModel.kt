package com.melretia.sensa.ui.profile.setting

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mapbox.tiles.TileDownloadState
import app.model.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import repository.AuthRepository
import repository.ParkRepository

class SettingViewModel(
  private val context: Context,
  private val authRepository: AuthRepository,
  private val parkRepository: ParkRepository
) : ViewModel() {

  /**
   * Holds null until observeUser first emits, so observers must handle a missing user.
   */
  private val _profile = MutableStateFlow<User?>(null)
  val profile = _profile
  private val _status = MutableStateFlow<TileDownloadState>(TileDownloadState.Idle)
  val status = _status

  init {
    AppLogger.log("INIT")
    // Collection lasts as long as the ViewModel and stops when viewModelScope is cancelled on
    // clearing.
    viewModelScope.launch {
      authRepository.userDataDao.observeUser().collect {
        _profile.value = it
      }
    }
  }

  override fun onCleared() {
    AppLogger.log("onCleared")
  }
}
