/*
 * Holds the message log list and the report-sending state for the debug screen. On creation it
 * subscribes to a database query of all message logs through ViewBindingHelper and copies each
 * emitted list into _messages. Observers read only the exposed messages and loading flows.
 * sendReport hands the work to SendReportJob, which receives this view model.
 */
package com.melretia.sensa.ui.profile.debug

import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.messagedebug.SendReportJob
import app.model.MessageLog
import app.resource.Resource
import app.resource.Status
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import repository.AuthRepository
import repository.MessageRepository
import util.ViewBindingHelper

class MessageDebugViewModel @Inject constructor(
        messageRepository: MessageRepository,
        internal val authRepository: AuthRepository
) : ViewModel() {
        private val _messages = MutableStateFlow<List<MessageLog>>(emptyList())
        val messages: StateFlow<List<MessageLog>> = _messages
        /**
         * Loading starts as Resource(1, true, null); SendReportJob sets it while a report is sent.
         */
        internal val mutableLoading = MutableStateFlow(Resource(Status.SUCCESS, true, null))
        val loading: StateFlow<Resource<Boolean>> = mutableLoading
        init {
            AppLogger.log("INIT")
            // The subscription runs in viewModelScope, so it ends when the view model is cleared.
            // Until the query first emits, messages stays an empty list.
            viewModelScope.launch {
                ViewBindingHelper.mapToList(
                    ViewBindingHelper.asFlow(messageRepository.dataSource.database.messageQueries.selectAllMessageLog())
                ).collect { items ->
                    _messages.value = items
                }
            }
        }
        /** Sends the message report to EPP (SendReportJob); loading tells when it is done. */
        suspend fun sendReport() = SendReportJob(this).invokeSuspend()

        override fun onCleared() {
            AppLogger.log("onCleared")
        }
    }
