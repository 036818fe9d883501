/*
 * Collects one species type's repository flow into the view model's species.
 */
package app.species

import com.melretia.sensa.ui.info.SpecieListViewModel

suspend fun loadSpeciesByType(viewModel: SpecieListViewModel, specieType: Int) {
    viewModel.repository.observeSpecies(specieType).collect(SpecieTypeCollector(viewModel))
}
