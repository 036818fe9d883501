package unnamed

import app.model.SelectAllObservation
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.protect.ecosystem.EcosystemFragment
import observation.model.ObservationPhoto
import protect.OpenObservationAction

/**
 * A tapped saved observation: one with a chat opens its chat; any other is loaded into the form
 * (category, quantity, description), to be edited and sent again.
 */
class SavedObservationEditLambda(private val fragment: EcosystemFragment) : (SelectAllObservation) -> Unit {
    override fun invoke(observation: SelectAllObservation) {
        val conversationId = observation.conversationId
        if (observation.hasChat && conversationId != null) {
            (fragment.requireActivity() as MainActivity).getNavController()
                .navigate(OpenObservationAction(conversationId))
            return
        }
        val form = fragment.viewModel.observationForm
        form.category = ObservationPhoto(
            "", observation.categoryName ?: "", observation.categoryId, observation.ref?.toString() ?: ""
        )
        form.quantity = observation.quantity
        form.description = observation.description ?: ""
        form.photoPaths.clear()
        fragment.updateForm()
    }
}
