/*
 * Hosts a nested navigation graph beneath a tab bar and keeps the two linked. Tab selections go to
 * NavTabSelectionListener with one shared set of NavOptions. A NavDestinationChangedListener
 * holding this fragment is registered on the same NavController, and selectTabForDestination turns
 * a destination id into a tab position. The controller and listener are stored so onDestroyView
 * can unregister them before the binding is dropped.
 */
package com.melretia.sensa.ui.protect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.AlertNotificationViewModel
import com.melretia.sensa.rma.databinding.FragmentProtectHostBinding
import kotlinx.coroutines.launch
import logging.AppLogger
import protectui.BaseFragment
import protect.NavDestinationChangedListener
import protect.NavTabSelectionListener
import protect.observeNavSelection

class ProtectFragment : BaseFragment() {

    internal val alertViewModel: AlertNotificationViewModel by activityViewModels()

    var binding: FragmentProtectHostBinding? = null

    private var destinationNavController: NavController? = null
    private var destinationListener: NavDestinationChangedListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppLogger.log("onCreateView")
        return FragmentProtectHostBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onDestroy() {
        AppLogger.log("onDestroy")
        super.onDestroy()
    }

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        // Removing the listener first stops the controller from calling back into this fragment
        // after its view is gone; clearing the fields lets the next onViewCreated register afresh.
        destinationListener?.let { destinationNavController?.removeOnDestinationChangedListener(it) }
        destinationListener = null
        destinationNavController = null
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Link the tabs to the nested navigation host
        val navHost = childFragmentManager.findFragmentById(R.id.protect_host_container) as NavHostFragment
        val navController = navHost.navController
        // Single-top stops a second copy of the current screen from being added. Popping to the
        // start destination, without removing it or saving state, trims the back stack on each
        // switch, and -1 means no animation.
        val selectionOptions = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setRestoreState(false)
            .setPopUpTo(navController.graph.startDestinationId, false, false)
            .setEnterAnim(-1)
            .setExitAnim(-1)
            .setPopEnterAnim(-1)
            .setPopExitAnim(-1)
            .build()
        binding!!.tabLayout.addOnTabSelectedListener(NavTabSelectionListener(navController, selectionOptions))
        val listener = NavDestinationChangedListener(this)
        destinationNavController = navController
        destinationListener = listener
        navController.addOnDestinationChangedListener(listener)
        viewLifecycleOwner.lifecycleScope.launch {
            observeNavSelection()
        }
    }

    // Selects the tab that matches the given destination
    fun selectTabForDestination(@IdRes destinationId: Int) {
        // Both SOS screens share tab 0, so opening the conversation list still highlights SOS;
        // unknown ids give -1 and leave the selection unchanged.
        val tab = when (destinationId) {
            R.id.sos_fragment -> SOS_TAB_POSITION
            R.id.sos_conversation_list_fragment -> SOS_TAB_POSITION
            R.id.alert_fragment -> ALERT_TAB_POSITION
            R.id.ecosystem_fragment -> ECOSYSTEM_TAB_POSITION
            else -> -1
        }
        if (tab >= 0) {
            binding!!.tabLayout.let {
                it.selectTab(it.getTabAt(tab), true)
            }
        }
    }

    /**
     * These must match the order of the tabs in the layout's tab bar.
     */
    companion object {
        const val SOS_TAB_POSITION = 0
        const val ALERT_TAB_POSITION = 1
        const val ECOSYSTEM_TAB_POSITION = 2
    }
}
