package app.mytrip.nav

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import android.os.Bundle
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.mytrip.MyTripFragment

/**
 * This listener can be used to change the tab layout selected tab according to the current
 * destination.
 *
 * @param fragment The My Trip fragment.
 */
class NavTabSyncListener(private val fragment: MyTripFragment) :
    NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
            controller: NavController,
            navDestination: NavDestination,
            arguments: Bundle? ) {
        // Summary maps to tab 0 and detail to tab 1. Any other destination returns -1, which
        // leaves the selected tab as it is.
        val index = when (navDestination.id) {
            R.id.summary_fragment -> 0
            R.id.detail_fragment -> 1
            else -> - 1
        }

        if (index > -1) {
            // The fragment's binding must be non-null whenever one of these two destinations is
            // reached, or this throws.
            val binding = fragment.binding!!

            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(index), true)
        }
    }
}
