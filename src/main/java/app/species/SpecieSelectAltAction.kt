/*
 * Asks the info view model to load information for the chosen specie's id when invoked.
 */
package app.species

import com.melretia.sensa.ui.info.InfoFragment
import app.park.model.SpecieWithIcon

class SpecieSelectAltAction(private val fragment: InfoFragment, private val item: SpecieWithIcon) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.getSpecieInformations(item.specie.specieId)
    }
}
