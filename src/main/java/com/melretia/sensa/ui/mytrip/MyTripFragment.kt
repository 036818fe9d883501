/*
 * Hosts a nested navigation graph under a tab bar and keeps the tabs and the destinations in step.
 * onCreateView inflates and binds the views, and then onViewCreated finds the child
 * NavHostFragment, makes tab selection navigate with single-top options that pop back to the
 * graph's start destination, and registers a destination listener built around this fragment. The
 * controller and the listener are kept in fields so that onDestroyView can unregister the listener
 * before it clears the binding. The binding is null outside the view lifecycle, so each binding!!
 * throws there.
 */
package com.melretia.sensa.ui.mytrip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.melretia.sensa.rma.R
import com.melretia.sensa.rma.databinding.FragmentMyTripHostBinding
import navigation.BaseFragment
import app.mytrip.nav.NavTabSyncListener
import app.mytrip.nav.TabNavigationListener
import logging.AppLogger
import util.ViewBindingHelper

class MyTripFragment : BaseFragment() {

    /**
     * Non-null only from onCreateView until the end of onDestroyView.
     */
    internal var binding: FragmentMyTripHostBinding? = null

    /**
     * Kept so that onDestroyView removes the same listener instance from the same controller, and
     * the controller stops calling it once the view is gone.
     */
    private var destinationController: NavController? = null
    private var destinationListener: NavTabSyncListener? = null

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {

        val s = "onCreateView"; AppLogger.log(s)

        // The parent is passed so the root's layout params resolve, but the view is not attached
        // because the fragment manager adds it.
        val rootView = inflater.inflate(R.layout.fragment_my_trip_host,
            parent, false)

        // Every child view is required; a missing one fails like generated view binding code
        fun requireChild(id: Int): View =
            ViewBindingHelper.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        val appBarLayout = requireChild(R.id.appBarLayout) as AppBarLayout
        val hostContainer = requireChild(R.id.mytrip_host_container) as FragmentContainerView
        val tabLayout = requireChild(R.id.tabLayout) as TabLayout

        binding = FragmentMyTripHostBinding(
            rootView as ConstraintLayout,
            appBarLayout,
            hostContainer,
            tabLayout)

        return binding!!.root
    }

    override fun onDestroy() {
        AppLogger.log("onDestroy")
        super.onDestroy()
    }

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        // Runs before the binding is cleared, so no destination change can reach the listener
        // after the views are released.
        destinationListener?.let { destinationController?.removeOnDestinationChangedListener(it) }
        destinationListener = null
        destinationController = null
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the container holds no NavHostFragment, or none at all.
        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.mytrip_host_container) as NavHostFragment

        val navController = navHostFragment.navController

        val graph = navController.graph
        // With these options, picking a tab while three screens deep pops back to the start
        // destination, which stays, and then navigates. Single-top keeps a second copy from being
        // stacked if the target is already on top.
        val rootDestinatioId = graph.startDestinationId

        // Single-top navigation that pops back to the graph's start destination (not inclusive)
        val options = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setPopUpTo(rootDestinatioId, false)
            .build()

        binding!!.tabLayout
            .addOnTabSelectedListener(TabNavigationListener(navController, options))

        // Tab selection drives navigation, while this listener carries destination changes back to
        // the tab bar.
        val listener = NavTabSyncListener(this)
        destinationController = navController
        destinationListener = listener
        navController.addOnDestinationChangedListener(listener)
    }
}
