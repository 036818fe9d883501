/*
 * Checks the form state held by the view model, sends the alert through its data source and emits
 * the outcome as an AlertFormEvent. Recipients are the visitor and staff entries whose list
 * positions are selected, each contributing the second element of its pair. A returned id is
 * forwarded to the message router before the success event.
 */
package alert.form

import com.melretia.sensa.ui.protect.alert.create.CreateAlertViewModel
import timber.log.Timber
import app.resource.Status
import com.melretia.sensa.ui.protect.alert.create.AlertFormEvent

class AlertSendTask(
    private val model: CreateAlertViewModel,
    private val subject: String,
    private val message: String
) {
    // Validates the form, sends the alert and signals success.
    suspend fun invokeSuspend() {
        try {
            val uiState = model.uiState
            val geometry = uiState.value.geometry
            // At least three points are required; a shorter geometry aborts with a message shown
            // on the form.
            if (geometry.size < 3) throw IllegalArgumentException("Geometry shouldn't be empty")
            val visitors = uiState.value.visitors
                .filterIndexed { i, _ ->
                    i in uiState.value.selectedVisitorsPosition
                }
                .toMutableList()
            val staffs = uiState.value.staffs
                .filterIndexed { i, _ ->
                    i in uiState.value.selectedStaffsPosition
                }
                .toMutableList()
            val relations = (visitors + staffs).toMutableList()
            if (relations.isEmpty()) throw IllegalArgumentException("Recipients shouldn't be empty")
            // A missing type choice throws here; the second element of the chosen pair is the type
            // that is sent.
            val alertType = uiState.value.alertTypes[uiState.value
                .selectedAlertTypePosition ?: throw IllegalArgumentException("Required value was null.")].second
            val result = model.alertDataSource.addEntry(
                geometry,
                subject,
                message,
                alertType,
                relations.map { it.second }
            )
            // Only a SUCCESS status emits an event; any other status leaves the form without one.
            if (result.status == Status.SUCCESS) {
                val id = result.data as String?
                if (id != null) {
                    model.messageRouter.sendMessage(21, id)
                }
                model.mutableEvents.emit(AlertFormEvent(sent = true))
            }
        } catch (e: Exception) {
            // Every failure, validation included, is logged and its message shown on the form.
            Timber.e(e)
            model.mutableEvents.emit(AlertFormEvent(sent = false, message = e.message))
        }
    }
}
