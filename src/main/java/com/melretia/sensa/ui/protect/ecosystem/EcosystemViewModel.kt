/*
 * Holds the ecosystem observation form and the data the screen draws from. On creation it starts
 * three viewModelScope coroutines. Two fill one shared SparseArray of categories, one from
 * metadata rows and one from the park repository, and each publishes it to picturesState; the
 * third mirrors the stored observations into sendState. sendObservation checks the form, saves it
 * through the repository and hands the saved record to messageRouter, and a missing field is
 * reported on events as a string resource. All of these coroutines end when the view model is
 * cleared.
 */
package com.melretia.sensa.ui.protect.ecosystem

import android.util.SparseArray
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cellular.CellularProcessorFactory
import app.form.EcosystemFormState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import observation.model.ObservationPhoto
import repository.MessageRepository
import repository.ParkRepository
import androidx.lifecycle.MutableLiveData
import app.resource.Status
import com.melretia.sensa.rma.R
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EcosystemViewModel(
    private val repository: MessageRepository,
    private val preferences: ParkRepository,
    messageRouter: CellularProcessorFactory
) : ViewModel() {
    val messageRouter = messageRouter
    /**
     * Category lists keyed by type; loadCategoryList and loadCategoryItems both set it to the same
     * SparseArray instance.
     */
    val picturesState = MutableLiveData<SparseArray<List<ObservationPhoto>>>()
    var pendingDescription : String? = null
    /**
     * Starts as an empty list and is replaced whole on each query emission; StateFlow keeps only
     * the latest list.
     */
    val sendState = MutableStateFlow<List<Any>>(emptyList())
    val sendStateFlow : StateFlow<List<Any>> = sendState
    /**
     * With no replay and no extra buffer, emit suspends until every current collector has taken
     * the value, and with no collector the value is dropped.
     */
    val events = MutableSharedFlow<Any>(0)
    val eventsFlow = events
    val isLoading = MutableLiveData<Boolean>()
    val observationForm = EcosystemFormState(ObservationPhoto())

    init {
        AppLogger.log("INIT")
        val categories = SparseArray<List<ObservationPhoto>>()
        // Both loaders share this map, so observers receive it once when the first loader finishes
        // and again after the second adds its types.
        viewModelScope.launch { loadCategoryList(categories) }
        viewModelScope.launch { loadCategoryItems(categories) }
        viewModelScope.launch { loadSavedObservations() }
    }

    override fun onCleared() {
        AppLogger.log("onCleared")
    }

    /** The observation categories of the messaging database's metadata: poaching (2) and unsafe (14). */
    suspend fun loadCategoryList(categories: SparseArray<List<ObservationPhoto>>) {
        val metadataQueries = repository.messageDao.database.metadataQueries
        for (type in listOf(2, 14)) {
            // Each type is queried separately on the IO dispatcher, while the put and the
            // picturesState assignment run back on viewModelScope's main dispatcher, where
            // LiveData.setValue must be called.
            val metadata = withContext(Dispatchers.IO) { metadataQueries.selectAllMetadataByType(type).executeAsList() }
            // A row with no internalPath gets an empty path, and the numeric id is stored as text.
            categories.put(type, metadata.map { ObservationPhoto(it.internalPath ?: "", it.name, it.type, it.id.toString()) })
        }
        picturesState.value = categories
    }

    /** The park's species as categories: fauna (16), flora (17) and heritage (18). */
    suspend fun loadCategoryItems(categories: SparseArray<List<ObservationPhoto>>) {
        try {
            preferences.getAllSpeciesItem().forEach { (type, species) -> categories.put(type, species) }
        } catch (e: Exception) {
            AppLogger.error(e)
        }
        picturesState.value = categories
    }

    /** Keeps sendState on the stored observations, newest first. */
    suspend fun loadSavedObservations() {
        // asFlow runs the query again whenever its table changes, and mapToList reads the rows on
        // IO; collect never returns, so this coroutine lives until viewModelScope is cancelled.
        repository.messageDao.database.messageQueries.selectAllObservation().asFlow().mapToList(Dispatchers.IO)
            .collect { sendState.value = it }
    }

    /**
     * Stores the form as an observation of its category's type and sends it through the router;
     * isLoading then turns true, which clears the form. Without a category or a quantity, the
     * missing field's prompt goes to events instead.
     */
    fun sendObservation() = viewModelScope.launch {
        val form = observationForm
        // Category is checked before quantity, so a form missing both reports only the category
        // prompt.
        when {
            form.category.title.isBlank() -> events.emit(R.string.what_seen_heard)
            form.quantity == -1 -> events.emit(R.string.quantity)
            else -> {
                val result = repository.saveObservation(form)
                if (result.status == Status.SUCCESS) {
                    // Only a SUCCESS result that carries data is routed, with the category's count
                    // as the router's first argument.
                    result.data?.let { messageRouter.sendMessage(form.category.count, it) }
                }
                // LiveData.setValue delivers at once to active observers, so they see true and
                // then false in the same step after every save attempt, whatever its status.
                isLoading.value = true
                isLoading.value = false
            }
        }
    }
}
