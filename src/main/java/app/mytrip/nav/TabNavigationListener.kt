/*
 * Turns a tab tap on the My Trip screen into navigation: position 0 goes to the summary
 * destination and position 1 to the detail destination, both with the shared NavOptions.
 */
package app.mytrip.nav

import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import com.google.android.material.tabs.TabLayout
import com.melretia.sensa.rma.R

/**
 * This listener is called when the user taps an item on the tab layout.
 */
class TabNavigationListener(
        navController: NavController,
        private val navOptions: NavOptions ) : TabLayout.OnTabSelectedListener {
    private val navController: NavController = navController

    override
    fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Other positions do nothing, and reselecting a tab does not navigate again;
        // NavTabSyncListener maps the same two destinations back to these positions.
        when (tab.position) {
            0 -> navController.navigate(R.id.summary_fragment, null, navOptions)
            1 -> navController.navigate(R.id.detail_fragment, null, navOptions)
        }
    }
}
