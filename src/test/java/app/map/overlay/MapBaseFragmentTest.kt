/*
 * Checks MapBaseFragment's annotation helpers through a small subclass that binds the alert-detail
 * layout and takes its MapView in setUpViews. The test adds the fragment to a Robolectric
 * activity, draws a square and a generated circle, marks the circle's centre, then idles the main
 * looper so the queued annotations land. Only then does it read the polygon and point managers
 * back, before clearing the polygons.
 */
package app.map.overlay

import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import com.melretia.sensa.rma.databinding.FragmentProtectAlertDetailBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapBaseFragmentTest {
    /** A map screen as the app's are: a layout holding a MapView, the map set up in setUpViews. */
    class AreaMapFragment : MapBaseFragment<FragmentProtectAlertDetailBinding>() {
        override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentProtectAlertDetailBinding =
            FragmentProtectAlertDetailBinding::inflate

        override fun setUpViews() {
            mapView = binding.mapView
        }

        fun drawArea(area: Polygon) {
            addPolygonAnnotation(area, "#ED2121", "#c93022")
            fitCamera(area)
        }

        fun mark(point: Point) = addPointAnnotation(point.latitude(), point.longitude(), "Ranger")
        fun clearAreas() = clearPolygonAnnotations()
        /**
         * Both getters use !! on the base class's managers, so the test reads them only after
         * idling the looper.
         */
        val areas get() = polygonManager!!.annotations
        val markers get() = pointManager!!.annotations
    }

    @Test
    fun areasAndAMarkerDrawnThroughTheBaseAreWhatTheAnnotationManagersHold() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = AreaMapFragment()
        // commitNow runs the transaction at once, so the fragment's view and its map exist before
        // drawing starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // A closed ring of five lng/lat pairs (first equals last) spanning 0.02 degrees each way.
        val square = Polygon.fromLngLats(
            listOf(listOf(34.80 to -2.30, 34.82 to -2.30, 34.82 to -2.32, 34.80 to -2.32, 34.80 to -2.30)
                .map { (lng, lat) -> Point.fromLngLat(lng, lat) })
        )
        val center = Point.fromLngLat(34.85, -2.35)
        // A 500-metre ring around a centre that lies outside the square.
        val circle = MapBaseFragment.circlePolygon(center, 500.0)

        fragment.drawArea(square)
        fragment.drawArea(circle)
        fragment.mark(center)
        // Annotations are added once the style has loaded.
        shadowOf(Looper.getMainLooper()).idle()

        val areas = fragment.areas
        assertEquals(listOf(square, circle), areas.map { it.geometry })
        // annotationIds holds the manager's ids in the same order as the geometries.
        assertEquals(areas.map { it.id }, fragment.annotationIds)
        assertTrue(areas.all { it.fillColor == "#ED2121" && it.fillOutlineColor == "#c93022" && it.fillOpacity == 0.5 })
        val ring = circle.coordinates().single()
        // The ring has 65 points, and its first and last are equal, so it is closed.
        assertEquals(65, ring.size)
        assertEquals(ring.first(), ring.last())
        // Turf measures each point in metres; all must lie 500 m from the centre, give or take
        // half a metre.
        ring.forEach { assertEquals(500.0, TurfMeasurement.distance(center, it, TurfConstants.UNIT_METRES), 0.5) }
        val marker = fragment.markers.single()
        assertEquals(center, marker.point)
        assertEquals("Ranger", marker.textField)
        assertNotNull(marker.iconImage)

        fragment.clearAreas()
        assertEquals(emptyList<Any>(), fragment.areas)
    }
}
