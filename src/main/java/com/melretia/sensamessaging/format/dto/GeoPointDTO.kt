/*
 * A GeoJSON-style point; type() returns the type field, which defaults to "Point".
 */
package com.melretia.sensamessaging.format.dto

import androidx.annotation.Keep

@Keep
data class GeoPointDTO(
    val type: String = "Point",
    val coordinates: List<Double>
) : GeoProperty {
    override fun type(): String = type
}
