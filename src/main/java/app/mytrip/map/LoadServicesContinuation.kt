/*
 * Sets the view model's services to the repository result for ids.
 */
package app.mytrip.map

import com.melretia.sensa.ui.mytrip.map.MapViewModel

suspend fun  MapViewModel.loadServices(ids: List<Long>) {
    services.value = tripRepository.getServices(ids)
}
