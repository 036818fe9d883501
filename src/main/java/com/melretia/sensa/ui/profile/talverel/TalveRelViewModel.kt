package com.melretia.sensa.ui.profile.talverel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.toFlow
import common.toListFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import repository.MessageEntity
import repository.MessageRepository

class TalveRelViewModel(private val appContainer: MessageRepository) : ViewModel() {

    /**
     * Starts empty, so the fragment ignores the first emission until the database delivers rows.
     */
    private val mutableTrackers: MutableStateFlow<List<MessageEntity>> = MutableStateFlow(emptyList())
    internal val trackers: StateFlow<List<MessageEntity>> = mutableTrackers

    /**
     * No replay, so values emitted while nothing collects are lost.
     */
    private val mutableEvents: MutableSharedFlow<MessageEntity> = MutableSharedFlow()
    internal val events: SharedFlow<MessageEntity> = mutableEvents

    init {
        AppLogger.log("INIT")
        // Runs in viewModelScope, so the query outlives view recreation and stops in onCleared.
        // New collectors get the latest list from the StateFlow.
        viewModelScope.launch {
            appContainer.localDataSource.database.messageDao().getAll().toFlow().toListFlow().collect {
                mutableTrackers.value = it
            }
        }
    }

    override fun onCleared() {
        AppLogger.log("onCleared")
    }
}
