/*
 * Sets the view model's excursions to the repository's steps with their excursions.
 */
package app.mytrip.map

import com.melretia.sensa.ui.mytrip.map.MapViewModel

suspend fun MapViewModel.loadTrips() {
    excursions.value = tripRepository.getStepsWithExcursions()
}
