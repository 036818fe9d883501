package app.mainui

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Shows MainActivity's bottom navigation on its four tab destinations (the menu's item ids) and
 * hides it on the screens opened from them. Dialog destinations leave it as it is.
 */
class BottomNavVisibilityListener(
    private val bottomNavigationView: BottomNavigationView,
    private val activity: Activity,
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        if (destination is FloatingWindow || activity.isFinishing) return
        val isTab = bottomNavigationView.menu.findItem(destination.id) != null
        bottomNavigationView.visibility = if (isTab) View.VISIBLE else View.GONE
    }
}
