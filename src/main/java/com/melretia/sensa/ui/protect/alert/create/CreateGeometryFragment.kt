package com.melretia.sensa.ui.protect.alert.create

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.plugin.gestures.addOnMapLongClickListener
import com.melretia.sensa.rma.databinding.FragmentProtectCreateGeometryBinding
import form.GeometryFormFragment
import geo.circlePolygon
import kotlinx.coroutines.launch
import logging.AppLogger
import app.mapbox.tiles.FeatureFlags

class CreateGeometryFragment :
    GeometryFormFragment<FragmentProtectCreateGeometryBinding>() {

    private var radius = 0.0
    private val vertices: ArrayList<Point> = ArrayList()
    private var circleMode = true
    /**
     * Keeps both radio buttons in step with the mode, so exactly one stays checked.
     */
    private fun setCircleMode(circleMode: Boolean) {
        this.circleMode = circleMode
        binding.rbCircle.isChecked = this.circleMode
        binding.rbPolygon.isChecked = !this.circleMode
    }

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        super.onDestroyView()
    }

    // Inflate the layout into the container
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentProtectCreateGeometryBinding
        get() = FragmentProtectCreateGeometryBinding::inflate

    override fun setup() {
        mapView = binding.mapView
        // In circle mode only the first long press is kept, as the center; in polygon mode every
        // press adds a vertex, in tap order.
        mapView?.mapboxMap?.addOnMapLongClickListener { point ->
            if (vertices.isEmpty() || !circleMode) {
                // Allow adding multiple vertices for polygons, but only one for circles
                vertices.add(point)
            }
            // Returning true consumes the long click.
            true
        }
        viewLifecycleOwner.lifecycleScope.launch {
            FeatureFlags.repeatOnViewLifecycle(this@CreateGeometryFragment) {
            }
        }

        binding.btClearGeometry.setOnClickListener {
            clearGeometry()
        }

        binding.btCreateGeometry.setOnClickListener {
            // With no vertices, nothing is drawn.
            if (vertices.isNotEmpty()) {
                if (circleMode) {
                    val center = vertices.first()
                    val polygon = circlePolygon(center, radius)
                    addPolygonAnnotation(polygon, "#ED2121", "#c93022")
                } else addPolygonAnnotation(
                    Polygon.fromLngLats(listOf(vertices)),
                    "#ED2121", "#c93022"
                )
            }
        }

        // Switching to circle mode clears first, so leftover polygon vertices cannot linger behind
        // the single center.
        binding.rbCircle.setOnClickListener {
            clearGeometry()
            setCircleMode(true)
        }

        // Switching to polygon mode keeps any existing point, which becomes the first vertex.
        binding.rbPolygon.setOnClickListener {
            setCircleMode(false)
        }
    }

    private fun clearGeometry() {
        clearPolygonAnnotations()
        clearViewAnnotations()
        vertices.clear()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
