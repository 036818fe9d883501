// Stand-in for the Mapbox Maps SDK's view annotations (com.mapbox.maps.viewannotation), which the registry does not
// serve. The view is inflated into the map view and kept with its options; it is not placed at its coordinate.
package com.mapbox.maps.viewannotation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mapbox.geojson.Geometry

class ViewAnnotationManager(private val mapView: ViewGroup) {
    private val views = LinkedHashMap<View, ViewAnnotationOptions>()

    /** The views shown, each with the options it was added with. */
    val annotations: Map<View, ViewAnnotationOptions>
        get() = LinkedHashMap(views)

    fun addViewAnnotation(resId: Int, options: ViewAnnotationOptions): View {
        val view = LayoutInflater.from(mapView.context).inflate(resId, mapView, false)
        mapView.addView(view)
        views[view] = options
        return view
    }

    fun removeAllViewAnnotations() {
        views.keys.forEach(mapView::removeView)
        views.clear()
    }
}

class ViewAnnotationOptions(val geometry: Geometry?, val allowOverlap: Boolean, val offsetY: Int) {
    class Builder {
        private var geometry: Geometry? = null
        private var allowOverlap = false
        private var offsetY = 0

        fun geometry(geometry: Geometry) = apply { this.geometry = geometry }
        fun allowOverlap(allowOverlap: Boolean) = apply { this.allowOverlap = allowOverlap }
        fun offsetY(offsetY: Int) = apply { this.offsetY = offsetY }
        fun build() = ViewAnnotationOptions(geometry, allowOverlap, offsetY)
    }
}

fun viewAnnotationOptions(block: ViewAnnotationOptions.Builder.() -> Unit): ViewAnnotationOptions =
    ViewAnnotationOptions.Builder().apply(block).build()
