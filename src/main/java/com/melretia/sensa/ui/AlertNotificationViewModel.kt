package com.melretia.sensa.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToOne
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.shareIn
import logging.AppLogger
import repository.MessageRepository

class AlertNotificationViewModel(messageRepository: MessageRepository) : ViewModel() {
    /**
     * Emits (sos, alert) once both counts have a value, then again whenever either count changes.
     * The upstream stops 5 s after the last subscriber leaves. The replayed pair never expires, so
     * a returning subscriber gets it immediately.
     */
    val numberOfSosAndAlertUnread = combine(
        messageRepository.databaseHelper.database.messageQueries.countUnreadSos().asFlow()
            .mapToOne(Dispatchers.Default),
        messageRepository.databaseHelper.database.messageQueries.countUnreadAlert().asFlow()
            .mapToOne(Dispatchers.Default)
    ) { sos, alert ->
        Pair(sos, alert)
    }.shareIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000, Long.MAX_VALUE),
        replay = 1
    )

    /** Unread SOS plus unread alerts; MainActivity shows the toolbar's SOS badge while above 0. */
    val countStateFlow: Flow<Long> = numberOfSosAndAlertUnread.map { (sos, alert) -> sos + alert }

    override fun onCleared() {
        AppLogger.log("onCleared")
    }

}
