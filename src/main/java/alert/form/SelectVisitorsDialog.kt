/*
 * Shows a multi-choice dialog listing each visitor pair's first element and stores the returned
 * positions in the UI state.
 */
package alert.form

import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.protect.alert.create.CreateAlertFragment

class SelectVisitorsDialog(private val self: CreateAlertFragment) {
    // Asks for visitors and stores the chosen positions.
    suspend fun invokeSuspend() {
        // Positions index the visitors list as it is now; sending later filters by them.
        val selectedIds = self.showChoiceDialog(
            title = self.getString(R.string.action_select_visitors),
            items = self.viewModel.uiState.value.visitors.map { item -> item.first },
            multiChoice = true
        )
        val viewModel = self.viewModel
        viewModel.mutableUiState.value = viewModel.uiState.value.copy(
            selectedVisitorsPosition = selectedIds
        )
    }
}
