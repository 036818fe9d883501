/*
 * Keeps the tab bar in step with navigation by passing each new destination's id to the fragment's
 * selectTabForDestination; the controller and arguments are not used.
 */
package protect

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.melretia.sensa.ui.protect.ProtectFragment

class NavDestinationChangedListener(private val fragment: ProtectFragment) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        fragment.selectTabForDestination(destination.id)
    }
}
