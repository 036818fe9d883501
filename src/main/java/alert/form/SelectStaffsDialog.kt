/*
 * Shows a multi-choice dialog of staff names, the first element of each pair, and replaces the
 * stored staff positions with the result.
 */
package alert.form

import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.protect.alert.create.CreateAlertFragment

class SelectStaffsDialog(private val self: CreateAlertFragment) {
    // Asks for staffs and stores the chosen positions.
    suspend fun invokeSuspend() {
        val selectedIds = self.showChoiceDialog(
            self.getString(R.string.action_select_staffs),
            self.viewModel.uiState.value.staffs.map { item -> item.first },
            multiChoice = true
        )
        val viewModel = self.viewModel
        // An empty result clears all staff recipients.
        viewModel.mutableUiState.value = viewModel.uiState.value.copy(
            selectedStaffsPosition = selectedIds
        )
    }
}
