/*
 * Shows one alert's description and draws its area on the map. setUpViews reads the "alertId"
 * argument, starts collecting the view model's state for the view lifecycle, then asks the view
 * model to load that alert. Each non-null state clears earlier annotations, draws a polygon or a
 * circle around a point, fits the camera to it and then marks the alert read.
 */
package com.melretia.sensa.ui.protect.alert.detail

import app.map.overlay.MapBaseFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.melretia.sensa.data.remote.model.Geometry
import com.melretia.sensa.rma.databinding.FragmentProtectAlertDetailBinding
import app.map.overlay.MapBaseFragment.Companion.circlePolygon
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.AppLogger
import app.mapbox.tiles.FeatureFlags
import androidx.lifecycle.ViewModelProvider
import app.di.graphViewModelFactory

class AlertDetailFragment : MapBaseFragment<FragmentProtectAlertDetailBinding>() {
    private val viewModel: AlertDetailViewModel by viewModels()

    /**
     * viewModels() builds the view model with this factory, made from the context, this fragment
     * and its arguments.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = graphViewModelFactory(requireContext(), this, arguments)

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        super.onDestroyView()
    }

    override fun getBindingInflater() = FragmentProtectAlertDetailBinding::inflate

    override fun setUpViews() {
        mapView = binding.mapView
        // With no arguments bundle, requireNotNull throws IllegalArgumentException and the screen
        // fails to set up.
        val id = requireNotNull(arguments?.getLong("alertId"))
        viewLifecycleOwner.lifecycleScope.launch {
            FeatureFlags.repeatOnViewLifecycle(this@AlertDetailFragment) {
                // collectLatest cancels handling of an older state when a newer one arrives; the
                // initial null state draws nothing.
                viewModel.state.collectLatest {
                    if (it != null) {
                        val alert = it.alert
                        binding.tvAlertDescription.text = alert.description
                        val geometry = it.geometry
                        when (geometry) {
                            is Geometry.Polygon -> {
                                // Clearing first keeps only the current alert's area on the map
                                // when the state is emitted again.
                                clearPolygonAnnotations()
                                clearViewAnnotations()
                                val polygon = FeatureFlags.toMapboxPolygon(geometry)
                                addPolygonAnnotation(
                                    polygon,
                                    "#ED2121", "#c93022"
                                )
                                fitCamera(polygon)
                            }
                            is Geometry.Point -> {
                                // A point alert must carry a radius; if it is null, !! throws
                                // NullPointerException.
                                val radius = alert.radius!!
                                clearPolygonAnnotations()
                                clearViewAnnotations()
                                val center = FeatureFlags.toMapboxPoint(geometry)
                                val polygon = circlePolygon(center, radius)
                                addPolygonAnnotation(
                                    polygon,
                                    "#ED2121", "#c93022"
                                )
                                fitCamera(polygon)
                            }
                            // Alerts are drawn from a polygon or a point and its radius.
                            is Geometry.MultiPolygon -> Unit
                        }
                        // viewModelScope lives until the view model is cleared, so marking the
                        // alert read is not cancelled with the view.
                        viewModel.viewModelScope.launch {
                            viewModel.onAlertDisplayed(alert)
                        }
                    }
                }
            }
        }
        // The collector is already registered above, and StateFlow keeps the latest value, so the
        // loaded alert is not missed.
        viewModel.viewModelScope.launch {
            viewModel.loadAlert(id)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
