package com.melretia.sensa.ui.profile.debug

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resource.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import repository.AuthRepository
import repository.MessageRepository
import util.ViewBindingHelper

class MessageDebugViewModel @ViewModelInject constructor(
        messageRepository: MessageRepository,
        private val authRepository: AuthRepository
) : ViewModel() {
        private val _messages = MutableStateFlow<List<Any>>(emptyList())
        val messages: StateFlow<List<Any>> = _messages
        /**
         * Loading starts as Resource(1, true, null) and this class never changes it.
         */
        private val _loading = MutableStateFlow(Resource(1, true, null))
        val loading: StateFlow<Resource<Boolean>> = _loading
        init {
            AppLogger.log("INIT")
            // Runs until the view model is cleared; each emission replaces the whole list.
            viewModelScope.launch {
                ViewBindingHelper.mapToList(
                    ViewBindingHelper.asFlow(messageRepository.dataSource.database.messageDao.findEntitiesByAny())
                ).collect { items ->
                    _messages.value = items
                }
            }
        }
        override fun onCleared() {
            AppLogger.log("onCleared")
        }
    }
