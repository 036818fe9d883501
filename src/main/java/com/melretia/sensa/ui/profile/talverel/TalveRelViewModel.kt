/*
 * Mirrors the tracker log table into a StateFlow that is refilled whenever the table changes. It
 * also looks up one message by rockstarId on request and publishes any match on events. Both jobs
 * run in viewModelScope, so they end when the view model is cleared.
 */
package com.melretia.sensa.ui.profile.talverel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import app.model.Message
import app.model.TrackerLog
import repository.MessageRepository

class TalveRelViewModel(private val appContainer: MessageRepository) : ViewModel() {

    private val mutableTrackers: MutableStateFlow<List<TrackerLog>> = MutableStateFlow(emptyList())
    internal val trackers: StateFlow<List<TrackerLog>> = mutableTrackers

    /**
     * With no replay or buffer, emit waits for active collectors, and a message sent while none is
     * collecting is lost.
     */
    private val mutableEvents: MutableSharedFlow<Message> = MutableSharedFlow()
    internal val events: SharedFlow<Message> = mutableEvents

    init {
        AppLogger.log("INIT")
        viewModelScope.launch {
            // asFlow re-runs the query on each change to the table, so the list follows inserts
            // and deletes.
            appContainer.localDataSource.database.messageQueries.selectAllTrackerLog().asFlow().mapToList().collect {
                mutableTrackers.value = it
            }
        }
    }

    /** Emits the message the tracker knows by rockstarId (the tapped log's), when one is stored. */
    fun selectByRockstarId(rockstarId: Long) {
        viewModelScope.launch {
            val message = withContext(Dispatchers.IO) {
                // Runs on the IO dispatcher; executeAsOneOrNull gives null when no row matches, so
                // nothing is emitted.
                appContainer.localDataSource.database.messageQueries.selectByRockstarId(rockstarId).executeAsOneOrNull()
            }
            message?.let { mutableEvents.emit(it) }
        }
    }

    override fun onCleared() {
        AppLogger.log("onCleared")
    }
}
