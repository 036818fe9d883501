// Stand-in for the Mapbox Maps SDK's point annotations (com.mapbox.maps.plugin.annotation.generated), which the
// registry does not serve: the manager keeps each marker with its icon and text.
package com.mapbox.maps.plugin.annotation.generated

import android.graphics.Bitmap
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

class PointAnnotation(
    val id: Long,
    val point: Point,
    val iconImage: Bitmap?,
    val textField: String?,
    val textOffset: List<Double>?
)

class PointAnnotationOptions {
    private var point: Point? = null
    private var iconImage: Bitmap? = null
    private var textField: String? = null
    private var textOffset: List<Double>? = null

    fun withPoint(point: Point) = apply { this.point = point }
    /**
     * Mapbox also accepts a style image name as a String here, but this stub takes only a Bitmap.
     */
    fun withIconImage(iconImage: Bitmap) = apply { this.iconImage = iconImage }
    fun withTextField(textField: String) = apply { this.textField = textField }
    fun withTextOffset(textOffset: List<Double>) = apply { this.textOffset = textOffset }

    fun build(id: Long) = PointAnnotation(
        id, requireNotNull(point) { "point is required" }, iconImage, textField, textOffset
    )
}

class PointAnnotationManager : AnnotationManager<PointAnnotation>() {
    fun create(option: PointAnnotationOptions): PointAnnotation = add(option::build)
}

fun AnnotationPlugin.createPointAnnotationManager(): PointAnnotationManager =
    PointAnnotationManager().also { managers.add(it) }
