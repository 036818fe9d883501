package unnamed

import com.melretia.sensa.ui.protect.ecosystem.EcosystemFragment
import observation.model.ObservationPhoto

/** A category picked in the category dialog becomes the observation's; the dialog closes. */
class CategorySelectedLambda(private val fragment: EcosystemFragment) : (ObservationPhoto) -> Unit {
    override fun invoke(category: ObservationPhoto) {
        fragment.viewModel.observationForm.category = category
        fragment.dialog?.dismiss()
        fragment.updateForm()
    }
}
