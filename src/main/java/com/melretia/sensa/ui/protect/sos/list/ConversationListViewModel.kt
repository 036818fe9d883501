/*
 * Exposes the conversations, each with its last message, as a read-only StateFlow that the
 * fragment collects. The init block launches a collection in viewModelScope over the
 * selectAllByTypeWithLastMessage query and copies each emitted list into the flow.
 */
package com.melretia.sensa.ui.protect.sos.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cellular.CellularProcessorFactory
import app.model.SelectAllByTypeWithLastMessage as Conversation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import repository.ConversationRepository
import util.ViewBindingHelper

class ConversationListViewModel constructor(
    private val repository: ConversationRepository,
    messageRouter: CellularProcessorFactory
) : ViewModel() {

    /**
     * Starts as an empty list, so a collector gets an empty list before the first query result
     * arrives.
     */
    private val mutableConversations = MutableStateFlow<List<Conversation>>(emptyList())
    val conversations: StateFlow<List<Conversation>> = mutableConversations

    init {
        AppLogger.log("INIT")
        viewModelScope.launch {
            ViewBindingHelper.toCollectableFlow(
                ViewBindingHelper.onlyUpdateOnChange(
                    repository.localSource.database.conversationQueries.selectAllByTypeWithLastMessage()
                )
            ).collect {
                // The emitted list replaces the previous value. StateFlow skips a value equal to
                // the current one.
                mutableConversations.value = it
            }
        }
    }

    override fun onCleared() {
        AppLogger.log("onCleared")
    }
}
