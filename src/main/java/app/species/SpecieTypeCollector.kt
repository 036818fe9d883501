/*
 * Copies each list emitted by a flow into the view model's species holder, replacing the value
 * that was there before.
 */
package app.species

import com.melretia.sensa.ui.info.SpecieListViewModel

import kotlinx.coroutines.flow.FlowCollector

import app.park.model.SpecieWithIcon

class SpecieTypeCollector(val viewModel: SpecieListViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val specieList = value as List<SpecieWithIcon>
        viewModel.species.value = specieList
    }
}
