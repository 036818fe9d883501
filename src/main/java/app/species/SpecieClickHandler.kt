/*
 * Handles a species tap in the species list dialog. It writes the chosen specie's id under
 * "specieId" into the saved state of the previous back-stack entry, then dismisses the dialog. If
 * there is no previous entry, the dialog still closes.
 */
package app.species

import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.info.SpecieListDialogFragment

import app.park.model.SpecieWithIcon

class SpecieClickHandler(val fragment: SpecieListDialogFragment) : (SpecieWithIcon) -> Unit {
    override fun invoke(specie: SpecieWithIcon) {
        val activity = fragment.requireActivity() as MainActivity

        // Hand the selected specie back to the destination below this dialog
        val entry = activity.navController.previousBackStackEntry
        entry?.savedStateHandle?.set("specieId", specie.specie.specieId)

        fragment.dismiss()
    }
}
