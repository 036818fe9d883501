// Stand-in for the Mapbox Maps SDK's long-click gesture calls (com.mapbox.maps.plugin.gestures), which the registry
// does not serve. No touch is read: MapboxMap.longClick(point) drives the listeners added here.
package com.mapbox.maps.plugin.gestures

import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap

fun interface OnMapLongClickListener {
    /** True when the click is consumed, so no later listener gets it. */
    fun onMapLongClick(point: Point): Boolean
}

fun MapboxMap.addOnMapLongClickListener(listener: OnMapLongClickListener) {
    longClickListeners.add(listener)
}

fun MapboxMap.removeOnMapLongClickListener(listener: OnMapLongClickListener) {
    longClickListeners.remove(listener)
}
