/*
 * Suspends while collecting satellite rental values, copying each one into the view model's status
 * flow.
 */
package app.mainui

import com.melretia.sensa.ui.MainActivityViewModel
import kotlinx.coroutines.flow.collect

suspend fun loadSatelliteRental(model: MainActivityViewModel){
	model.authRepository.getSatelliteRental().collect {
		model.statusFlow.value = it
	}
}
