/*
 * Passes the fake-location switch value to the auth repository's `activateFakeLocation`.
 */
package app.settings

import com.melretia.sensa.ui.profile.setting.SettingViewModel

class SetFakeLocationCoroutine(
    private val viewModel: SettingViewModel,
    private val isActivated: Boolean,
) {
    suspend fun start() {
        viewModel.authRepository.activateFakeLocation(isActivated)
    }
}
