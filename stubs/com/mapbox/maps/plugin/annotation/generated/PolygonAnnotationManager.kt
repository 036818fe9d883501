// Stand-in for the Mapbox Maps SDK's polygon annotations (com.mapbox.maps.plugin.annotation.generated), which the
// registry does not serve: the manager keeps each polygon with its colours and opacity.
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.geojson.Polygon
import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

class PolygonAnnotation(
    val id: Long,
    val geometry: Polygon,
    val fillColor: String?,
    val fillOutlineColor: String?,
    val fillOpacity: Double?
)

class PolygonAnnotationOptions {
    private var geometry: Polygon? = null
    private var fillColor: String? = null
    private var fillOutlineColor: String? = null
    private var fillOpacity: Double? = null

    fun withGeometry(geometry: Polygon) = apply { this.geometry = geometry }
    /**
     * Mapbox also accepts a colour int for the fill and outline colours, but this stub takes and
     * keeps only the string.
     */
    fun withFillColor(fillColor: String) = apply { this.fillColor = fillColor }
    fun withFillOutlineColor(fillOutlineColor: String) = apply { this.fillOutlineColor = fillOutlineColor }
    fun withFillOpacity(fillOpacity: Double) = apply { this.fillOpacity = fillOpacity }

    fun build(id: Long) = PolygonAnnotation(
        id, requireNotNull(geometry) { "geometry is required" }, fillColor, fillOutlineColor, fillOpacity
    )
}

class PolygonAnnotationManager : AnnotationManager<PolygonAnnotation>() {
    fun create(option: PolygonAnnotationOptions): PolygonAnnotation = add(option::build)
}

fun AnnotationPlugin.createPolygonAnnotationManager(): PolygonAnnotationManager =
    PolygonAnnotationManager().also { managers.add(it) }
