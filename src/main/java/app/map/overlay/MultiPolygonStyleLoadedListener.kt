/*
 * Draws each polygon of a MultiPolygon as a separate, half-transparent green annotation once the
 * map style has loaded. Each new annotation id is recorded in the owning InfoFragment's
 * annotationIds.
 */
package app.map.overlay

import com.mapbox.geojson.MultiPolygon
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationOptions
import com.melretia.sensa.ui.info.InfoFragment

class MultiPolygonStyleLoadedListener(
    private val multiPolygon: MultiPolygon,
    private val manager: PolygonAnnotationManager,
    private val fragment: InfoFragment
) : Style.OnStyleLoaded {
    /**
     * Fixed colours: every polygon from this listener shares this fill and the darker outline.
     */
    private val fillColor: String = "#38761d"
    private val outlineColor: String =  "#274e13"
    override fun onStyleLoaded(style: Style) {
        // set annotation options
        for (polygon in multiPolygon.polygons()) {
            val options = PolygonAnnotationOptions()
                .withGeometry(polygon)
                .withFillColor(fillColor)
                .withFillOutlineColor(outlineColor)
                .withFillOpacity(0.5)

            // create annotation by passing options
            val polygonAnnotation = manager.create(options)
            // One id per polygon, so a MultiPolygon with three parts adds three ids.
            fragment.annotationIds.add(polygonAnnotation.id)
        }
    }
}
