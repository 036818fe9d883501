/*
 * A GeoJSON-style polygon; coordinates nest three list levels, and type() returns type, defaulting
 * to "Polygon".
 */
package com.melretia.sensamessaging.format.dto

import androidx.annotation.Keep

@Keep
data class GeoPolygonDTO(
    val type: String = "Polygon",
    val coordinates: List<List<List<Double>>>
) : GeoProperty {
    override fun type(): String = type
}
