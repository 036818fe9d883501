/*
 * Runs collectDetailItems inside FeatureFlags.repeatOnViewLifecycle, passing this fragment.
 */
package app.ui.observers

import com.melretia.sensa.ui.mytrip.detail.DetailFragment
import app.mapbox.tiles.FeatureFlags

suspend fun DetailFragment.observeDetailItems() {
        FeatureFlags.repeatOnViewLifecycle(this) {
            collectDetailItems()
        }
}
