/*
 * Turns tab selections into navigation: each selected tab position maps to one destination, which
 * is opened with no arguments and with the NavOptions given at construction.
 */
package protect

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.google.android.material.tabs.TabLayout
import com.melretia.sensa.rma.R

class NavTabSelectionListener(private val navController: NavController,
                              private val navOptions: NavOptions) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Positions other than 0, 1 and 2 match no branch, so such a tab does nothing; reselecting
        // or unselecting a tab also does nothing.
        when (tab.position) {
            // only the "tma" variant opens the SOS screen directly
            0 -> navController.navigate(if ("rma" == "tma") R.id.sos_fragment else R.id.sos_conversation_list_fragment, null, navOptions)
            1 -> navController.navigate(R.id.alert_fragment, null, navOptions)
            2 -> navController.navigate(R.id.ecosystem_fragment, null, navOptions)
        }
    }
}
