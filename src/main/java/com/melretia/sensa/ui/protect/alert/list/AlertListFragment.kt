/*
 * Shows the open alerts in a vertical list and sends the chosen item's navigation target to the
 * app's dispatcher. The binding exists from onCreateView until onDestroyView. onViewCreated first
 * installs an adapter with no items, then collects the view model's alert flow and installs a new
 * adapter for each non-null list. A click dispatches the target with a bundle that holds the start
 * index and, once data has arrived, the last index of the list.
 */
package com.melretia.sensa.ui.protect.alert.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.alerts.AlertListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.OpenAlertRow as Alert
import alerts.BaseFragment
import app.databinding.ProtectAlertBinding
import kotlinx.coroutines.launch
import logging.AppLogger
import java.util.ArrayList

class AlertListFragment : BaseFragment() {

    internal val viewModel by viewModels<AlertListViewModel>()
    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! reads in onViewCreated depend on
     * onCreateView having run first.
     */
    internal var binding: ProtectAlertBinding? = null

    companion object {
        const val initialIndex = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLogger.log("onCreateView")
        binding = ProtectAlertBinding.inflate(inflater, container)
        return binding?.asConstraintLayout()
    }

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding views that are no longer
        // shown.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.log("onViewCreated")

        if (activity != null) {
            AppLogger.log("handleBottomNavigation")

            (binding!!.list as RecyclerView).apply {
                layoutManager = LinearLayoutManager(context)
                setHasFixedSize(true)

                // Starts empty so the list has an adapter until the first emission replaces it.
                val alertsList = ArrayList<Alert>()

                val clickListener = { selected: NavigationTarget ->
                    getNavDispatcher().dispatch(
                        selected,
                        bundleOf(
                            NavigationArgs.initialIndex to initialIndex
                        )
                    )
                }

                adapter = AlertListAdapter(alertsList, clickListener)
            }
        }

        // This collection is cancelled with the view lifecycle, so it stops before the binding is
        // cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sensorMessages.collect { alerts ->
                if (alerts != null) {
                    setListItems(alerts)
                }
            }
        }

        // The add button is shown only for the "seca" variant
        val accessLevel = "rma"
        if (accessLevel == "seca") {
            binding!!.addButton.visibility = View.VISIBLE
            binding!!.addButton.setOnClickListener {
                getNavDispatcher().dispatch(
                    target = NavigationTarget.AlertIncidentForm,
                    params = bundleOf("isSending" to false)
                )
            }
        }
    }

    /**
     * Each call builds a new adapter instead of updating the old one. Three alerts give
     * currentIndex 2, and an empty list gives -1.
     */
    private fun setListItems(alerts: List<Alert>) {
        (binding?.list as RecyclerView?)?.adapter = AlertListAdapter(alerts) { selected ->
            getNavDispatcher().dispatch(
                selected,
                bundleOf(
                    NavigationArgs.initialIndex to initialIndex,
                    NavigationArgs.currentIndex to (alerts.size - 1)
                )
            )
        }
    }
}
