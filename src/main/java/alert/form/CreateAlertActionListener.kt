/*
 * One click listener class serves three actions chosen by modeping: 0 opens the visitor picker in
 * the fragment's lifecycle scope, 1 resets the form, and any other value sends the alert with the
 * typed title and description.
 */
package alert.form

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.melretia.sensa.ui.protect.alert.create.CreateAlertFragment
import kotlinx.coroutines.launch

class CreateAlertActionListener(private val fragment: CreateAlertFragment,
                                private val modeping: Int) : View.OnClickListener{

    override fun onClick(view: View?) {
        when(modeping){

            0 ->{
                fragment.lifecycleScope.launch {
                    fragment.selectVisitorsDialog()
                }
            }
            1 ->{
                // Reset clears both text fields and the selected points, then drops every
                // selection and the geometry in a single state copy so the observer redraws once.
                fragment.binding!!.titleEditText.setText("")
                fragment.binding!!.descriptionEditText.setText("")
                fragment.binding!!.selectionContainer.visibility = View.GONE
                fragment.binding!!.emptyStateView.visibility = View.VISIBLE
                fragment.selectedPoints.clear()
                fragment.viewModel.mutableUiState.value = fragment.viewModel.uiState.value.copy(
                    selectedVisitorsPosition = setOf(),
                    selectedStaffsPosition = setOf(),
                    selectedAlertTypePosition = null,
                    geometry = listOf()
                )
            }

            else ->{
                // The binding!! calls throw if the view is gone, so this must run only while the
                // fragment's view exists.
                fragment.viewModel.sendAlert(fragment.binding!!.titleEditText.text.toString(), fragment.binding!!.descriptionEditText.text.toString())
            }
        }
    }
}
