// Stand-in for the map state classes of the Mapbox Maps SDK (com.mapbox.maps: MapboxMap, Style, CameraOptions,
// EdgeInsets), which the registry does not serve. Nothing is drawn: a style load calls back on the main thread,
// the camera keeps the last values set, and long clicks reach the listeners through longClick().
package com.mapbox.maps

import android.os.Handler
import android.os.Looper
import android.view.View
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.gestures.OnMapLongClickListener
import com.mapbox.turf.TurfMeasurement
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.tan

class MapboxMap(private val view: View) {
    private val handler = Handler(Looper.getMainLooper())

    /** The last style loaded, null before the first load calls back. */
    var style: Style? = null
        private set

    /** The camera as the last setCamera calls left it: each call changes only the values it sets. */
    var cameraState: CameraOptions = CameraOptions.Builder().build()
        private set

    val longClickListeners = mutableListOf<OnMapLongClickListener>()

    fun loadStyleUri(styleUri: String, onStyleLoaded: Style.OnStyleLoaded? = null) {
        handler.post {
            val loaded = Style(styleUri)
            style = loaded
            onStyleLoaded?.onStyleLoaded(loaded)
        }
    }

    fun setCamera(options: CameraOptions) {
        cameraState = CameraOptions.Builder()
            .center(options.center ?: cameraState.center)
            .zoom(options.zoom ?: cameraState.zoom)
            .padding(options.padding ?: cameraState.padding)
            .build()
    }

    /**
     * Centres on the geometry's bounding box, at the zoom where the box fills the view less the padding
     * (512-pixel tiles, Web Mercator). A view without a size keeps the current zoom.
     */
    fun cameraForGeometry(geometry: Geometry, padding: EdgeInsets): CameraOptions {
        val box = TurfMeasurement.bbox(geometry)
        val center = Point.fromLngLat((box[0] + box[2]) / 2, (box[1] + box[3]) / 2)
        val width = view.width - padding.left - padding.right
        val height = view.height - padding.top - padding.bottom
        val spanX = (box[2] - box[0]) / 360
        val spanY = mercatorY(box[1]) - mercatorY(box[3])
        val zoom = if (width > 0 && height > 0 && (spanX > 0 || spanY > 0)) {
            log2(min(width / spanX, height / spanY) / 512)
        } else {
            cameraState.zoom
        }
        return CameraOptions.Builder().center(center).zoom(zoom).padding(padding).build()
    }

    /** A long press at the point: the listeners are asked in turn until one consumes it. */
    fun longClick(point: Point): Boolean = longClickListeners.toList().any { it.onMapLongClick(point) }

    private fun mercatorY(latitude: Double): Double =
        0.5 - ln(tan(PI / 4 + latitude.coerceIn(-85.0511, 85.0511) * PI / 360)) / (2 * PI)
}

class Style(val styleUri: String) {
    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }
}

class CameraOptions private constructor(val center: Point?, val zoom: Double?, val padding: EdgeInsets?) {
    class Builder {
        private var center: Point? = null
        private var zoom: Double? = null
        private var padding: EdgeInsets? = null

        fun center(center: Point?) = apply { this.center = center }
        fun zoom(zoom: Double?) = apply { this.zoom = zoom }
        fun padding(padding: EdgeInsets?) = apply { this.padding = padding }
        fun build() = CameraOptions(center, zoom, padding)
    }
}

data class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)
