/*
 * Shows a trip detail panel. onCreateView inflates the layout and binds the root and a required
 * tripContainer LinearLayout. onViewCreated then starts two coroutines tied to the view lifecycle
 * and observes the view model's tripsByDate. The view model comes from viewModels(), so it is
 * scoped to this fragment and outlives a recreated view.
 */
package com.melretia.sensa.ui.mytrip.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.databinding.PanelBinding
import tripdetail.BaseDetailFragment
import app.ui.observers.observeDetailItems
import app.ui.observers.observeDetailImages
import app.ui.observers.LiveDataObserver
import com.melretia.sensa.rma.R
import kotlinx.coroutines.launch
import logging.AppLogger
import util.ViewBindingHelper

class DetailFragment : BaseDetailFragment() {

    internal var binding: PanelBinding? = null

    /**
     * ImageViews keyed by Long, emptied in onDestroyView so views from a destroyed hierarchy are
     * not held, and the safe call skips the clear while the map is null.
     */
    internal var cache: LinkedHashMap<Long, ImageView>? = null

    internal val viewModel by viewModels<DetailViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        val s = "onCreateView"; AppLogger.log(s)

        val rootView = inflater.inflate(
            R.layout.fragment_my_trip_detail,
            parent, false) as ConstraintLayout

        // The cast is nullable, so a missing view reaches the throw instead of failing inside the
        // cast.
        val tripContainer = ViewBindingHelper.findChildViewById(rootView, R.id.tripContainer) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.tripContainer)
            )

        binding = PanelBinding(
            rootView,
            rootView,
            tripContainer, 0
        )

        return binding!!.root
    }

    override fun onDestroyView() {

        AppLogger.log("onDestroyView");

        cache?.clear()

        super.onDestroyView()
        // Cleared after super, and binding!! throws if it is used after this.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val s = "onViewCreated"; AppLogger.log(s)

        super.onViewCreated(view, savedInstanceState)

        // viewLifecycleOwner's scope is cancelled when the view lifecycle is destroyed, before
        // onDestroyView runs, so neither coroutine outlives the views.
        viewLifecycleOwner.lifecycleScope.launch { observeDetailImages() }

        // LiveData replays its latest value to a new observer, so a recreated view gets the trips
        // without another load.
        viewModel.tripsByDate.observe(
            viewLifecycleOwner, LiveDataObserver(
                this, 0
            )
        )

        viewLifecycleOwner.lifecycleScope.launch { observeDetailItems() }
    }
}
