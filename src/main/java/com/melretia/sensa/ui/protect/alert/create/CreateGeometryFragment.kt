package com.melretia.sensa.ui.protect.alert.create

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.plugin.gestures.addOnMapLongClickListener
import com.melretia.sensa.rma.databinding.FragmentProtectCreateGeometryBinding
import form.GeometryFormFragment
import app.map.overlay.MapBaseFragment.Companion.circlePolygon
import alert.form.GeometryButtonListener
import app.species.MapLongClickListener
import kotlinx.coroutines.launch
import logging.AppLogger
import app.mapbox.tiles.FeatureFlags

class CreateGeometryFragment :
    GeometryFormFragment<FragmentProtectCreateGeometryBinding>() {

    internal var radius = 0.0
    internal val vertices: ArrayList<Point> = ArrayList()
    internal var circleMode = true
    /**
     * Keeps both radio buttons in step with the mode, so exactly one stays checked.
     */
    @JvmName("switchCircleMode") // the JVM name setCircleMode is circleMode's setter
    internal fun setCircleMode(circleMode: Boolean) {
        this.circleMode = circleMode
        binding.rbCircle.isChecked = this.circleMode
        binding.rbPolygon.isChecked = !this.circleMode
    }

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        super.onDestroyView()
    }

    // Inflate the layout into the container
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentProtectCreateGeometryBinding =
        FragmentProtectCreateGeometryBinding::inflate

    override fun setup() {
        mapView = binding.mapView
        // In circle mode the first long press is the center and the second sets the radius; in
        // polygon mode every press adds a vertex, in tap order.
        mapView?.mapboxMap?.addOnMapLongClickListener(MapLongClickListener(this, 1))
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
            // Hands the area to the alert form ("requestArea") and returns to it.
            GeometryButtonListener(this, 0).onClick(it)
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
        pointManager?.deleteAll()
        radius = 0.0
    }

    /** Clears the drawn area and the labels (GeometryClearClickListener). */
    fun refreshMap() {
        clearPolygonAnnotations()
        clearViewAnnotations()
    }

    /** Forgets the circle's radius once the vertices are cleared (GeometryClearClickListener). */
    fun refreshState() {
        radius = 0.0
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
