package com.melretia.sensa.ui.profile.setting

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mapbox.tiles.TileDownloadState
import app.model.User
import app.settings.ParkTileDownloadCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import repository.AuthRepository
import repository.ParkRepository

class SettingViewModel(
  internal val context: Context,
  internal val authRepository: AuthRepository,
  internal val settingsStore: ParkRepository
) : ViewModel() {

  /**
   * Holds null until observeUser first emits, so observers must handle a missing user.
   */
  private val _profile = MutableStateFlow<User?>(null)
  val profile = _profile
  private val _status = MutableStateFlow<TileDownloadState>(TileDownloadState.Idle)
  val status = _status
  /** The tile download state, as the stop button sets it. */
  val statusFlow: MutableStateFlow<TileDownloadState> get() = _status

  init {
    AppLogger.log("INIT")
    // Collection lasts as long as the ViewModel and stops when viewModelScope is cancelled on
    // clearing.
    viewModelScope.launch {
      authRepository.userDataDao.openFlow().collect {
        _profile.value = it
      }
    }
  }

  /** Downloads the park's map tiles (ParkTileDownloadCoroutine); status reports the progress. */
  suspend fun downloadParkTiles() = ParkTileDownloadCoroutine(this).start()

  /** Reads the stored user again into profile. */
  suspend fun reloadSettings() {
    _profile.value = authRepository.getUser()
  }

  override fun onCleared() {
    AppLogger.log("onCleared")
  }
}
