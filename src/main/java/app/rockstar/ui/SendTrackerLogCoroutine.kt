/*
 * Wraps a single upload of a tracker log string, through the view model's auth repository data
 * source, as a suspend callable object.
 */
package app.rockstar.ui

import com.melretia.sensa.ui.profile.satconnect.rockstar.RockstarConnectViewModel

class SendTrackerLogCoroutine(private val viewModel: RockstarConnectViewModel, private val log: String) {
    suspend operator fun invoke() {
        viewModel.authRepository.secDatasource.reportTrackerLog(log)
    }
}
