package profile

import app.mapbox.tiles.FeatureFlags
import com.melretia.sensa.ui.profile.ProfileFragment

/**
 * Runs profile collection through FeatureFlags.runWithLifecycle, passing the fragment's view
 * lifecycle owner.
 */
internal suspend fun ProfileFragment.observeProfileOnCreate() {
    FeatureFlags.runWithLifecycle(viewLifecycleOwner) {
        collectProfileSettings()
    }
}
