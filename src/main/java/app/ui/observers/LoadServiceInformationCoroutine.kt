/*
 * Fetches an item's service information in viewModelScope and emits it into mutableErrors, paired
 * with serviceId.
 */
package app.ui.observers

import androidx.lifecycle.viewModelScope
import com.melretia.sensa.ui.mytrip.detail.DetailViewModel
import kotlinx.coroutines.launch

fun DetailViewModel.loadServiceInformation(serviceId: String, itemId: Long) = viewModelScope.launch {
        mutableErrors.emit(serviceId to tripRepository.getServiceInformation(itemId))
}
