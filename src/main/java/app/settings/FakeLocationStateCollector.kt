/*
 * Keeps the settings screen's fake-location status row in step with the view model's tile-download
 * state. `collect` subscribes a renderer inside `FeatureFlags.runWithLifecycle`, bound to the
 * fragment's view lifecycle owner, and the renderer turns each state into one `applyStatus` call.
 */
package app.settings

import app.mapbox.tiles.FeatureFlags
import app.mapbox.tiles.TileDownloadState
import com.melretia.sensa.ui.profile.setting.SettingFragment
import kotlinx.coroutines.flow.FlowCollector

class FakeLocationStateCollector(private val fragment: SettingFragment) {
    suspend fun collect() {
        FeatureFlags.runWithLifecycle(fragment.viewLifecycleOwner) {
            fragment.viewModel.status.collect(FakeLocationStatusRenderer(fragment))
        }
    }

    private class FakeLocationStatusRenderer(private val fragment: SettingFragment) :
        FlowCollector<TileDownloadState> {
        /**
         * Only `Progress` shows the status, as "downloaded / total": for example, 3 of 10 gives "3
         * / 10". `Idle`, `Finished` and `Failed` all hide it with empty text.
         */
        override suspend fun emit(value: TileDownloadState) {
            if (value is TileDownloadState.Idle) {
                SettingFragment.applyStatus(fragment, false, "")
            } else if (value is TileDownloadState.Started) {
                // The status is left unchanged while starting.
            } else if (value is TileDownloadState.Progress) {
                val text = "${value.downloaded} / ${value.total}"
                SettingFragment.applyStatus(fragment, true, text)
            } else if (value is TileDownloadState.Finished) {
                SettingFragment.applyStatus(fragment, false, "")
            } else if (value is TileDownloadState.Failed) {
                SettingFragment.applyStatus(fragment, false, "")
            }
        }
    }
}
