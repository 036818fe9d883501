package unnamed

import app.model.SelectAllObservation
import com.melretia.sensa.ui.protect.ecosystem.EcosystemFragment

/** A saved observation's sync button: the stored message goes through the router again. */
class SavedObservationSyncLambda(private val fragment: EcosystemFragment) : (SelectAllObservation) -> Unit {
    override fun invoke(observation: SelectAllObservation) {
        fragment.viewModel.messageRouter.sendMessage(observation.type, observation.localId.toString())
    }
}
