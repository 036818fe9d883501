/*
 * Adds a single polygon annotation with caller-chosen fill and outline colours at 50% opacity once
 * the map style has loaded. It records the new id in the fragment's annotationIds.
 */
package app.map.overlay

import com.mapbox.geojson.Polygon
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationOptions

class PolygonStyleLoadedListener(
    private val coordinates: Polygon,
    private val fillColor: String,
    private val outlineColor: String,
    private val manager: PolygonAnnotationManager,
    private val fragment: MapBaseFragment<*>
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        // set annotation options
        val options = PolygonAnnotationOptions()
            .withGeometry(coordinates)
            .withFillColor(fillColor)
            .withFillOutlineColor(outlineColor)
            .withFillOpacity(0.5)

        // create annotation by passing options
        val polygonAnnotation = manager.create(options)
        // Recording the id lets the fragment track which polygon annotations this listener
        // created.
        fragment.annotationIds.add(polygonAnnotation.id)
    }
}
