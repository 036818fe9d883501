/*
 * Turns a map long press into an action chosen by kind. On the info screen it moves a fake
 * location to the pressed point. Otherwise it gathers pressed points as vertices on the
 * geometry-creation fragment and redraws a circle or polygon from its shared vertices, circleMode
 * and radius.
 */
package app.species

import android.location.Location
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.plugin.gestures.OnMapLongClickListener
import com.melretia.sensa.ui.info.InfoFragment
import com.melretia.sensa.ui.protect.alert.create.CreateGeometryFragment
import app.map.overlay.MapBaseFragment

class MapLongClickListener(private val fragment: MapBaseFragment<*>, private val kind: Int) : OnMapLongClickListener {
    override fun onMapLongClick(it: Point): Boolean {
        // Each branch casts the fragment, so kind 0 needs an InfoFragment and any other kind a
        // CreateGeometryFragment, or the cast throws.
        when (kind) {
            0 -> {
                (fragment as InfoFragment).viewModel.updateFakeLocation(it.latitude(), it.longitude())
                return true
            }

            else -> {

                with(fragment as CreateGeometryFragment) {
                    // In circle mode the first point is the center and the second one sets the radius
                    if(circleMode) {
                        // Only the first two presses count, and later presses are ignored while
                        // two vertices are held.
                        if(vertices.size < 2) {
                            vertices.add(it)
                            this.addPointAnnotation(it.latitude(), it.longitude())

                            if(vertices.size == 2) {
                                // Old shapes are cleared first so that only one circle stays
                                // drawn.
                                clearPolygonAnnotations()
                                clearViewAnnotations()

                                val firstPoint = Location("")
                                firstPoint.longitude = vertices[0].longitude()
                                firstPoint.latitude = vertices[0].latitude()

                                val secondPoint = Location("")
                                secondPoint.longitude = vertices[1].longitude()
                                secondPoint.latitude = vertices[1].latitude()

                                // distanceTo gives metres, so a second press 150 m from the center
                                // gives a 150 m radius.
                                radius = firstPoint.distanceTo(secondPoint).toDouble()

                                val polygon = MapBaseFragment.circlePolygon(vertices[0], radius)
                                this.addPolygonAnnotation(polygon, "#ED2121", "#c93022")
                            }
                        }
                    }
                    else {
                        vertices.add(it)
                        this.addPointAnnotation(it.latitude(), it.longitude())

                        // Below four points no polygon is drawn; from the fourth press on, each
                        // press clears and redraws one polygon through all vertices.
                        if (vertices.size >= 4) {
                            clearPolygonAnnotations()
                            clearViewAnnotations()

                            val polygon = Polygon.fromLngLats(listOf(vertices))
                            this.addPolygonAnnotation(polygon, "#ED2121", "#c93022")
                        }
                    }
                }

                return true
            }
        }
    }
}
