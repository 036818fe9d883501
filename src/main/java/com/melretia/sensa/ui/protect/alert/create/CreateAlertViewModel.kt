/*
 * Keeps the alert form's state in a StateFlow that starts with empty lists, empty sets and a null
 * field, then is replaced once from the database in init. One-off events go out through a
 * SharedFlow. Both mutable flows are internal, so helper classes such as AlertSendTask can write
 * to them. sendAlert passes the work to AlertSendTask inside viewModelScope.
 */
package com.melretia.sensa.ui.protect.alert.create

import alert.form.AlertFormUiState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cellular.CellularProcessorFactory
import repository.MessageRepository
import repository.ParkRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.AppLogger
import shared.Holder as AppContainer
import alert.form.AlertSendTask
import util.ViewBindingHelper

class CreateAlertViewModel(
    private val container: AppContainer,
    private val repository: ParkRepository,
    internal val alertDataSource: MessageRepository,
    internal val messageRouter: CellularProcessorFactory,
) : ViewModel() {

    internal val mutableUiState: MutableStateFlow<AlertFormUiState> =
        MutableStateFlow(
            AlertFormUiState(
                emptyList(),
                emptyList(),
                emptyList(),
                emptySet(),
                emptySet(),
                null,
                emptyList(),
            )
        )
    val uiState: StateFlow<AlertFormUiState> = mutableUiState


    /**
     * It is created with no replay and no buffer, so an event emitted while nothing is collecting
     * is lost.
     */
    internal val mutableEvents: MutableSharedFlow<AlertFormEvent> = MutableSharedFlow()
    val events: SharedFlow<AlertFormEvent> = mutableEvents

    init {
        AppLogger.log("INIT")
        viewModelScope.launch {
            with(container) {
                // first() takes one snapshot of each query, so members or metadata changed later
                // are not reflected in the form state.
                val members = ViewBindingHelper.mapToList(ViewBindingHelper.asFlow(databaseHolder.database.memberQueries.findAll()))
                    .distinctUntilChanged().conflate().first()
                val metaData = ViewBindingHelper.mapToList(ViewBindingHelper.asFlow(repository.databaseHolder.database.metadataQueries.selectAllMetadata()))
                    .distinctUntilChanged().conflate().first()
                // The whole state is replaced, so both selection sets, the nullable field and the
                // last list go back to empty or null. Metadata becomes (name, id) pairs.
                mutableUiState.value = AlertFormUiState(
                    metaData.map { metaData -> Pair(metaData.name, metaData.id) },
                    members.filter { user -> user.type == 0 }
                        .map { user ->
                            Pair(
                                buildString {
                                    append(user.firstName)
                                    append(" ")
                                    append(user.lastName)
                                },
                                user.semId.orEmpty()
                            )
                        },
                    members.filter { visitor -> visitor.type == 1 || visitor.type == 2 }
                        .map { visitor ->
                            Pair(
                                buildString {
                                    append(visitor.firstName)
                                    append(" ")
                                    append(visitor.lastName)
                                },
                                visitor.semId.orEmpty()
                            )
                        },
                    emptySet(),
                    emptySet(),
                    null,
                    emptyList(),
                )
            }
        }
    }

    /** Checks the form, stores the alert with [subject] and [message] and sends it (AlertSendTask). */
    fun sendAlert(subject: String, message: String) {
        // The send runs in viewModelScope, so it continues across configuration changes and is
        // cancelled when the view model is cleared.
        viewModelScope.launch {
            AlertSendTask(this@CreateAlertViewModel, subject, message).invokeSuspend()
        }
    }

    override fun onCleared() {
        AppLogger.log("onCleared")
    }

}
