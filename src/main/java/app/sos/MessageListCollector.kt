/*
 * Writes each emitted list into the SOS view model's uiState, cast to a list of ObservationUser.
 */
package app.sos

import app.model.ObservationUser
import com.melretia.sensa.ui.protect.sos.SosViewModel
import kotlinx.coroutines.flow.FlowCollector

class MessageListCollector<T>(private val viewModel: SosViewModel) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        viewModel.uiState.value = (value as List<ObservationUser>)
    }
}
