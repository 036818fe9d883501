/*
 * Shows the trip summary screen and wires its view to coroutines and a map click. The layout
 * binding exists only between onCreateView and onDestroyView. onViewCreated starts two collectors
 * and one more coroutine, each in its own launch, so they run side by side. All three are tied to
 * the view's lifecycle rather than the fragment's. The tap handler on the map image gets the
 * fragment itself, so it can reach the view model and the binding.
 */
package com.melretia.sensa.ui.mytrip.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import android.widget.ImageView
import app.summary.BaseTripFragment
import app.summary.onViewCreatedCoroutine
import app.summary.SummaryStepsViewCreatedCollector
import app.summary.SummaryViewCreatedCollector
import app.ui.listeners2.FragmentClickHandler
import logging.AppLogger
import com.melretia.sensa.rma.databinding.FragmentMyTripSummaryBinding
import kotlinx.coroutines.launch

class SummaryFragment : BaseTripFragment() {
    /**
     * Created lazily on first access and scoped to this fragment, so it outlives a destroyed and
     * recreated view.
     */
    val viewModel: SummaryViewModel by viewModels()
    /**
     * Non-null only while a view exists: set in onCreateView, cleared in onDestroyView.
     */
    internal var binding: FragmentMyTripSummaryBinding? = null

    /** The step and excursion picture views of the shown trip, by image id. */
    var viewCache: LinkedHashMap<Long, ImageView>? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.log("onCreateView")
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val newBinding = FragmentMyTripSummaryBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onDestroy(): Unit {
        AppLogger.log("onDestroy")
        super.onDestroy()
    }

    override fun onDestroyView(): Unit {
        AppLogger.log("onDestroyView")
        super.onDestroyView()
        // Cleared after super so that a fragment kept without a view, for example on the back
        // stack, does not hold the old view tree.
        binding = null
    }

    override fun onResume(): Unit {
        super.onResume()
        AppLogger.log("onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit {
        AppLogger.log("onViewCreated")
        // Launched in the view lifecycle scope, so these coroutines are cancelled at
        // onDestroyView. A recreated view starts fresh ones, and none keeps touching a nulled
        // binding.
        viewLifecycleOwner.lifecycleScope.launch { SummaryViewCreatedCollector(this@SummaryFragment).collect() }
        viewLifecycleOwner.lifecycleScope.launch { SummaryStepsViewCreatedCollector(this@SummaryFragment).collect() }
        viewLifecycleOwner.lifecycleScope.launch { onViewCreatedCoroutine() }
        // The `!!` holds because onViewCreated only runs after onCreateView has returned the
        // inflated root.
        binding!!.ivTripMap.setOnClickListener(FragmentClickHandler(this@SummaryFragment, action = 5))
    }
}
