/*
 * Base class for fragments that show a Mapbox map with point markers, filled polygons and picture
 * callouts. Subclasses supply a view-binding inflater and a setUpViews step. That step is where
 * mapView is assigned. Every other member reads mapView through safe calls, so each of them does
 * nothing until it is set. Point and polygon markers are added through the Style.OnStyleLoaded
 * listener classes. Those classes create the annotation once the style has loaded, and the polygon
 * listener records its id in annotationIds. onDestroyView clears the managers, the map and the
 * binding, so the helpers are only usable between onCreateView and onDestroyView.
 */
package app.map.overlay

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.mapbox.geojson.CoordinateContainer
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPolygonAnnotationManager
import com.mapbox.maps.viewannotation.ViewAnnotationManager
import com.mapbox.maps.viewannotation.viewAnnotationOptions
import com.melretia.sensa.rma.R
import com.melretia.sensa.rma.databinding.ViewMapMarkerBinding
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfConversion
import logging.AppLogger
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * VB is the view-binding type that the subclass's inflater returns.
 */
abstract class MapBaseFragment<VB : ViewBinding> : Fragment() {
    companion object {
        private const val defaultId: Int = 0

        /**
         * Builds a 64-sided approximation of a circle on the sphere, using the destination-point
         * formula with the bearing stepped around the centre.
         */
        fun circlePolygon(point: Point, radiusInMeters: Double): Polygon {
            val pointCoordinates = mutableListOf<Point>()
            // One radian of arc converted to metres, which is the Earth radius Turf uses.
            // radiusInMeters divided by it gives the angular distance: 1000 m is about 1.57e-4
            // rad.
            val earthRadius = TurfConversion.radiansToLength(1.0, TurfConstants.UNIT_METRES)
            val pointsCount = 64
            for (i in 0 until pointsCount) {
                // Calculate latitude and longitude for each point on the circle
                val lat1 = TurfConversion.degreesToRadians(point.latitude())
                val lon1 = TurfConversion.degreesToRadians(point.longitude())
                // The bearing steps by 360/64 = 5.625 degrees. i = 0 is due north and i = 16 (90
                // degrees) is due east.
                val angle = TurfConversion.degreesToRadians(i.toDouble() * 360 / pointsCount)

                // At bearing 0, cos(angle) = 1, so lat2 = lat1 + angular distance: the point lies
                // straight north.
                val lat2 = asin(
                    sin(lat1) * cos(radiusInMeters / earthRadius) +
                            cos(lat1) * sin(radiusInMeters / earthRadius) * cos(angle)
                )
                // At bearing 0 the first atan2 argument is 0, so lon2 equals lon1. At 90 degrees
                // the longitude shift is largest.
                val lon2 = lon1 + atan2(
                    sin(angle) * sin(radiusInMeters / earthRadius) * cos(lat1),
                    cos(radiusInMeters / earthRadius) - sin(lat1) * sin(lat2)
                )

                // Convert radian coordinates to degrees and add to the point list
                val point = Point.fromLngLat(
                    (lon2 % (2 * PI)) * 180 / PI,
                    (lat2 % (2 * PI)) * 180 / PI
                )

                pointCoordinates.add(point)
            }

            // Close the polygon
            if (pointCoordinates.isNotEmpty()) {
                // Repeats the first position so the ring is closed, giving 65 positions in the
                // single outer ring.
                pointCoordinates.add(pointCoordinates[0])
            }
            val polygon = Polygon.fromLngLats(listOf(pointCoordinates))
            return polygon
        }
    }

    private var _binding: VB? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    val binding: VB get() = _binding!!
    /**
     * Called as inflate(inflater, container, false) in onCreateView.
     */
    protected abstract fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB
    protected abstract fun setUpViews()

    /**
     * Stays null unless a subclass assigns it, usually in setUpViews.
     */
    protected var mapView: MapView? = null

    protected var polygonManager: PolygonAnnotationManager? = null
    private var viewAnnotationManager: ViewAnnotationManager? = null
    protected var pointManager: PointAnnotationManager? = null

    /**
     * Ids of polygon annotations created by the polygon listeners. Point markers add nothing here.
     */
    val annotationIds: ArrayList<Long> = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        AppLogger.d("onCreateView")

        // Passing false leaves attaching the root to the container to the fragment framework.
        _binding = getBindingInflater()(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setUpViews()
    }

    override fun onResume() {
        super.onResume()
        AppLogger.d("onResume")
    }

    override fun onStart() {
        super.onStart()
        // Forwards the lifecycle to the map so it starts and stops rendering with the fragment.
        mapView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onDestroyView() {
        AppLogger.d("onDestroyView")
        polygonManager = null
        viewAnnotationManager = null
        pointManager = null
        // The managers are dropped before the map is destroyed and nulled. A later call to an add
        // or clear helper then finds a null mapView and does nothing.
        mapView?.onDestroy()
        mapView = null
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        AppLogger.d("onDestroy")
        super.onDestroy()
    }

    /**
     * Loads the style, so the map shows before the first annotation is added.
     */
    protected fun setupMapView() {
        mapView?.getMapboxMap()?.loadStyleUri("mapbox://styles/mapbox/streets-v11")
    }

    /**
     * Creates the point manager now instead of on the first marker.
     */
    protected fun setupAnnotations() {
        // Keeps an existing manager, so calling this again does not create a second one.
        pointManager = pointManager ?: mapView?.annotations?.createPointAnnotationManager()
    }

    internal fun addPointAnnotation(latitude: Double, longitude: Double, label: String? = null) {
        // Creates the manager lazily, so a marker can be added even if setupAnnotations was never
        // called.
        pointManager = pointManager
            ?: mapView?.annotations
                ?.createPointAnnotationManager()

        // The marker is not created here. The listener creates it once the style has finished
        // loading.
        pointManager?.let { manager: PointAnnotationManager ->
            mapView?.getMapboxMap()?.loadStyleUri(
                "mapbox://styles/mapbox/streets-v11",
                PointMarkerStyleLoadedListener(
                    this, longitude, latitude, manager, label
                )
            )
        }
    }

    internal fun addPolygonAnnotation(coordinates: Polygon, fillColor: String, outlineColor: String) {
        // Same lazy pattern as the point manager. The polygon is drawn by
        // PolygonStyleLoadedListener after the style loads.
        polygonManager = polygonManager ?: mapView?.annotations?.createPolygonAnnotationManager()
        polygonManager?.let { manager ->
            mapView?.getMapboxMap()?.loadStyleUri(
                "mapbox://styles/mapbox/streets-v11",
                PolygonStyleLoadedListener(
                    coordinates, fillColor, outlineColor, manager, this
                )
            )
        }
    }

    protected fun fitCamera(featureCollection: CoordinateContainer<*>) {
        // Fits the camera to the geometry's bounds, leaving 10 pixels of padding on each side.
        mapView?.getMapboxMap()?.let { mapboxMap ->
            mapboxMap.setCamera(
                mapboxMap.cameraForGeometry(
                    featureCollection,
                    EdgeInsets(10.0, 10.0, 10.0, 10.0)
                )
            )
        }
    }

    /**
     * Centres the camera on the point and keeps the zoom.
     */
    protected fun moveCamera(point: Point) {
        mapView?.getMapboxMap()?.setCamera(CameraOptions.Builder().center(point).build())
    }

    internal fun clearPolygonAnnotations() {
        polygonManager?.deleteAll()
    }

    internal fun clearViewAnnotations() {
        // Reads the manager from the current mapView each time rather than relying on a stored
        // value.
        viewAnnotationManager = mapView?.viewAnnotationManager
        viewAnnotationManager?.removeAllViewAnnotations()
    }

    @SuppressLint("SetTextI18n")
    fun showPictureMarker(point: Point, imageUrl: String?, pictureTitle: String, onClickListener: (() -> Unit)) {
        // 40dp marker offset in pixels
        val markerOffsetY = (40 * requireContext().resources.displayMetrics.density).roundToInt()
        // The 40 dp offset scales with screen density, so a density of 2.75 gives 110 px.
        viewAnnotationManager = mapView?.viewAnnotationManager
        //Display ViewAnnotations
        val view = viewAnnotationManager?.addViewAnnotation(
            // Specify a layout resource id
            resId = R.layout.view_map_marker,
            // Define options associated with the ViewAnnotation
            options = viewAnnotationOptions {
                // Specify a coordinate
                geometry(point)

                // Lets this callout be drawn even where it overlaps other view annotations.
                allowOverlap(true)
                offsetY(markerOffsetY)

            }
        )
        // Throws IllegalArgumentException when there is no mapView, because addViewAnnotation was
        // never reached.
        requireNotNull(view)
        ViewMapMarkerBinding.bind(view).let { markerBinding ->
            markerBinding.tvItemTitle.text = pictureTitle
            requireContext().let { context ->
                Glide.with(context).load(imageUrl)
                    .into(markerBinding.ivItemPicture)
            }
            // The whole marker layout is clickable, not just the picture.
            markerBinding.root.setOnClickListener {
                onClickListener()
            }
        }
    }
}
