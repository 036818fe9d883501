/*
 * Reflects the current user profile in the settings screen. `collect` subscribes to
 * `viewModel.profile` inside `FeatureFlags.runWithLifecycle`, bound to the view lifecycle owner.
 * Each emitted `User` updates the two connection indicators and the fake-location switch.
 */
package app.settings

import app.mapbox.tiles.FeatureFlags
import app.model.User
import com.melretia.sensa.ui.profile.setting.SettingFragment
import com.melretia.sensasharedui.customview.ConnectStateView
import kotlinx.coroutines.flow.FlowCollector

class SettingScreenStateCollector(private val fragment: SettingFragment) {
    suspend fun collect() {
        FeatureFlags.runWithLifecycle(fragment.viewLifecycleOwner) {
            fragment.viewModel.profile.collect(ConnectStateCollector(fragment))
        }
    }

    private class ConnectStateCollector(private val fragment: SettingFragment) :
        FlowCollector<User?> {
        /**
         * A null user shows both indicators as disabled and leaves the switch unchecked. The
         * push-token indicator is enabled only when `pushTokenRegistered` is true. The
         * registration indicator is enabled only when `globalEid` has non-blank text. The
         * `binding!!` accesses throw if this runs while the binding is null.
         */
        override suspend fun emit(value: User?) {
            val enabledState = ConnectStateView.State.ENABLED
            val disabledState = ConnectStateView.State.DISABLED
            fragment.binding!!.ivPushToken.setState(
                if (value?.pushTokenRegistered == true) {
                    enabledState
                } else {
                    disabledState
                }
            )
            fragment.binding!!.ivUserRegistered.setState(
                if (!value?.globalEid.isNullOrBlank()) {
                    enabledState
                } else {
                    disabledState
                }
            )
            fragment.binding!!.swFakeLocation.isChecked = value?.fakeLocationActivated ?: false
        }
    }
}
