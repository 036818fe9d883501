/*
 * Shows a single-choice dialog of alert type names and writes the picked position into the view
 * model's UI state.
 */
package alert.form

import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.protect.alert.create.CreateAlertFragment

class SelectAlertTypeDialog(private val self: CreateAlertFragment) {
    // Asks for the alert type and stores the chosen position.
    suspend fun invokeSuspend() {
        val selectedIds = self.showChoiceDialog(
            self.getString(R.string.action_select_type),
            self.viewModel.uiState.value.alertTypes.map { item -> item.first },
            multiChoice = false
        )
        val viewModel = self.viewModel
        // An empty result stores null, which later makes sending fail until a type is chosen.
        viewModel.mutableUiState.value = viewModel.uiState.value.copy(
            selectedAlertTypePosition = selectedIds.firstOrNull()
        )
    }
}
