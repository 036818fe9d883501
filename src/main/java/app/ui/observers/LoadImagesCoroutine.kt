/*
 * Starts a coroutine in viewModelScope that observes the images for the given ids and sends each
 * result through ImageIdsCollector.
 */
package app.ui.observers

import androidx.lifecycle.viewModelScope
import com.melretia.sensa.ui.mytrip.detail.DetailViewModel
import kotlinx.coroutines.launch

fun DetailViewModel.loadImages(ids: List<Long>) = viewModelScope.launch {
        settings.itemDao.observeImagesByIds(ids).collect(ImageIdsCollector(this@loadImages))
}
