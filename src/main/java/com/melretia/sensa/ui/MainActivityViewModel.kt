package com.melretia.sensa.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mainui.loadSatelliteRental
import app.messaging.RockConnectImpl
import app.qrcode.CreateQrCodeCoroutine
import app.qrcode.DownloadEmplacementTask
import app.qrcode.DownloadIconTask
import app.qrcode.DownloadImageTask
import app.qrcode.MessageRetryLoop
import app.qrcode.MessageRetryTask
import app.qrcode.QrCodeTask
import app.qrcode.UploadPhotoTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import repository.AuthRepository
import repository.PushTokenRegistrar
import repository.RegisterUserToSem
import repository.SemRepository
import repository.SendRoundTripMessage
import repository.TripRepository

class MainActivityViewModel(
    semRepository: SemRepository,
    val tripRepository: TripRepository,
    val authRepository: AuthRepository,
    val messageRetryTask: MessageRetryTask,
    val downloadImageTask: DownloadImageTask,
    val downloadIconTask: DownloadIconTask,
    val downloadEmplacementTask: DownloadEmplacementTask,
    val uploadPhotoTask: UploadPhotoTask,
    val qrCodeTask: QrCodeTask,
    val rockConnectImpl: RockConnectImpl
) : ViewModel() {

    // Backing variable for status
    internal val statusFlow = MutableStateFlow<Any?>(null)
    /**
     * Read-only view of statusFlow, which starts as null.
     */
    val status: StateFlow<Any?> = statusFlow
    private val busyFlow = MutableStateFlow<Boolean?>(null)
    /**
     * Stays null unless there is something to download. It is true only during the download and
     * for 2 s after it.
     */
    val busy: StateFlow<Boolean?> = busyFlow
    private val downloadCounter = MutableSharedFlow<Int>(replay = 1)
    /**
     * Like busy, silent unless there is something to download: the number of images and
     * emplacements when the download starts, 0 when busy ends (MainActivity's "Download" title
     * carries it as a counter).
     */
    val downloadCounterFlow: SharedFlow<Int> = downloadCounter

    init {
        AppLogger.log("init")

        viewModelScope.launch {
            loadSatelliteRental(this@MainActivityViewModel)
        }

        viewModelScope.launch {
            try {
                // Each step runs only if the previous one returned true. An exception is logged
                // and skips the remaining steps.
                if (withContext(Dispatchers.IO) { RegisterUserToSem(semRepository, this)() }) {
                    if (withContext(Dispatchers.IO) { PushTokenRegistrar(semRepository, null).run { register() } }) {
                        withContext(Dispatchers.IO) { SendRoundTripMessage(semRepository, this)() }
                    }
                }
            } catch (e: Exception) {
                AppLogger.logError(e)
            }
        }

        viewModelScope.launch {
            // QR code creation finishes before the icon download starts. The steps in this block
            // run one after another.
            withContext(Dispatchers.IO) { CreateQrCodeCoroutine(qrCodeTask).run() }
            downloadIconTask.downloadImage()

            val numberOfImages: Int = tripRepository.getNumberOfImageAndEmplacementToDownload()
            if (numberOfImages > 0) {
                busyFlow.value = true
                downloadCounter.emit(numberOfImages)
                downloadEmplacementTask.downloadEmplacement()
                downloadImageTask.downloadImage()
                delay(2000)
                busyFlow.value = false
                downloadCounter.emit(0)
            }
            // Runs whether or not images were downloaded.
            uploadPhotoTask.uploadAllPictureNotUploaded()
        }

        // The loop is launched in messageRetryTask's own scope, not viewModelScope. It is
        // therefore stopped only through running and dispatcher in onCleared.
        if (!messageRetryTask.running) {
            AppLogger.log("start viewModelJob isActive = ${messageRetryTask.dispatcher.isActive}")
            messageRetryTask.scope.launch {
                MessageRetryLoop(messageRetryTask).run()
            }
        }
    }

    override fun onCleared() {
        AppLogger.log("onCleared")
        AppLogger.log("stop")
        // Clearing the flag lets a later ViewModel start the retry loop again.
        messageRetryTask.running = false
        messageRetryTask.dispatcher.cancelChildren()
    }
}
