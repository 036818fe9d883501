/*
 * Forwards each image list observed for these ids into the message channel.
 */
package app.summary

import com.melretia.sensa.ui.mytrip.summary.SummaryViewModel

suspend fun SummaryViewModel.loadImagesCoroutine(ids: List<Long>) {
    preferences.itemDao.observeImagesByIds(ids).collect {
        messageChannel.emit(it)
    }
}
