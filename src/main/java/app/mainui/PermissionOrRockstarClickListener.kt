package app.mainui

import android.view.View
import androidx.activity.ComponentActivity
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melretia.sensa.rma.R

/**
 * The toolbar's SOS badge (tvToolbarSos): opens the Protect tab, whose tabs carry the unread SOS
 * and alert counts.
 */
class PermissionOrRockstarClickListener(
    private val navHostFragment: NavHostFragment,
    private val bottomNavigationView: BottomNavigationView,
    private val activity: ComponentActivity,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (bottomNavigationView.selectedItemId == R.id.action_protect) {
            // Already on the Protect tab, maybe on a screen opened from it: back to the tab.
            navHostFragment.navController.popBackStack(R.id.action_protect, false)
        } else {
            // Selecting the item navigates through setupWithNavController and keeps it checked.
            bottomNavigationView.selectedItemId = R.id.action_protect
        }
    }
}
