/*
 * Draws a trip's services or excursions as numbered picture markers on a map and fits the camera
 * around them. setup first starts two view-lifecycle collectors on the view model's flows. It then
 * reads the "action" argument and asks the view model for only one of the two data sets. Whichever
 * list arrives through its flow redraws the markers.
 */
package com.melretia.sensa.ui.mytrip.map

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.BaseBindingFragment
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import app.databinding.TripMapBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import logging.AppLogger

class TripMapFragment : BaseBindingFragment<TripMapBinding>() {

    private val viewModelHolder = viewModels<MapViewModel>()

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        super.onDestroyView()
    }

    val viewModel: MapViewModel
        get() = viewModelHolder.value

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> TripMapBinding {
        return TripMapBinding::inflate
    }

    override fun setup() {

        // The non-null assertion throws if binding is null when setup runs.
        val binding = binding!!

        mapView = binding.mapView

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on the next start.
            // The StateFlow then re-emits its current list, so the markers are drawn again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {

                // Both collectors clear the same annotations; the empty list of the mode not shown
                // is skipped, so it doesn't clear the markers of the other.
                viewModel.excursions.collect { replaceData ->
                    if (replaceData.isEmpty()) return@collect
                    clearPolygonAnnotations()
                    clearViewAnnotations()
                    // Numbering runs across all steps, and every excursion of a step is placed at
                    // that step's coordinates. For example, a step with two excursions followed by
                    // a step with one gives labels 1 and 2 at the first step and 3 at the second.
                    var pointIndex = 1

                    val displayPoints = mutableListOf<Point>()
                    replaceData.forEach { stepWithExcursions ->
                        stepWithExcursions.excursions.forEach {
                            val name = "${pointIndex}. ${it.excursion.name.replace(" ", " ")}"
                            val point = Point.fromLngLat(
                                stepWithExcursions.step.longitude, stepWithExcursions.step.latitude
                            )
                            displayPoints.add(point)

                            val iconPath =
                                (it.icon?.internalPath ?: "")

                            showPictureMarker(point, iconPath, name) { }
                            pointIndex++
                        }

                    }

                    // The marker points, in drawing order, become one polygon ring that is passed
                    // to fitCamera.
                    val path = Polygon.fromLngLats(listOf(displayPoints))
                    fitCamera(path)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {

                viewModel.services.collect { replaceData ->
                    if (replaceData.isEmpty()) return@collect
                    clearPolygonAnnotations()
                    clearViewAnnotations()
                    // The counter is raised before each label, so with DEFAULT_INDEX at 0 the
                    // first service is labelled 1.
                    var i = DEFAULT_INDEX

                    val displayPoints = mutableListOf<Point>()
                    replaceData.forEach {
                        i++
                        val name = "${i}. ${it.service.name.replace(" ", " ")}"
                        val point = Point.fromLngLat(
                            it.service.longitude, it.service.latitude
                        )
                        displayPoints.add(point)

                        val iconPath = it.icon?.internalPath
                            ?: ""

                        showPictureMarker(point, iconPath, name) { }
                    }

                    val path = Polygon.fromLngLats(listOf(displayPoints))
                    fitCamera(path)
                }
            }
        }

        // A missing bundle or "action" key gives null or -1, so neither branch runs and nothing is
        // loaded. Action 1 also needs a "serviceIds" long array.
        val what = arguments?.getInt("action", -1)
        if (1 == what) {
            val serviceIds = arguments?.getLongArray("serviceIds")
            if (serviceIds != null) {
                val ids = serviceIds.toList()
                viewModel.loadServices(ids)            }
        } else if (2 == what) {
            viewModel.loadExcursions()
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
