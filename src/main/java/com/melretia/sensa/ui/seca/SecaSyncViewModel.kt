/*
 * Runs a one-time sync sequence when the view model is created and reports progress through
 * syncState as a Resource. It posts LOADING first, then SUCCESS with true, or ERROR with the
 * exception message. Each sync call is awaited before the next starts, so a failure stops the
 * remaining calls.
 */
package com.melretia.sensa.ui.seca

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melretia.sensa.rma.BuildConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import repository.ConversationRepository
import repository.ParkRepository
import app.resource.Resource
import app.resource.Status

class SecaSyncViewModel(
    private val repository: ConversationRepository,
    private val syncRepository: ParkRepository
) : ViewModel() {

    /**
     * Holds only the latest Resource. An observer that attaches late receives the current state,
     * not the history.
     */
    val syncState = MutableLiveData<Resource<Boolean>>()

    init {
        viewModelScope.launch {
            syncState.value = Resource(Status.LOADING, null, null)
            try {
                repository.syncMetadata()
                repository.syncPeople()
                // Conversation types 1 and 21 are only synced in the seca flavour.
                if (BuildConfig.FLAVOR == "seca") {
                    repository.syncConversations(1, 8)
                    repository.syncConversations(21, 8)
                }
                syncRepository.eppApi.sync()
                // Reached only if every sync returns; an exception in any of them posts an
                // error state instead.
                syncState.value = Resource(Status.SUCCESS, true, null)
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope when the view model is cleared is not
                // reported as a sync error.
                throw e
            } catch (e: Exception) {
                syncState.value = Resource(Status.ERROR, null, e.message)
            }
        }
    }
}
