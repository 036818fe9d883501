/*
 * Emits the title paired with the repository's service information for the id on the alert
 * channel.
 */
package app.summary

import com.melretia.sensa.ui.mytrip.summary.SummaryViewModel

suspend fun SummaryViewModel.loadServiceInformationCoroutine(title: String, id: Long) {
    alertChannel.emit(
        Pair(
            title,
            tripRepository.getServiceInformation(id)
        )
    )
}
