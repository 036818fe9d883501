/*
 * Three shape variants, each a type string plus coordinates nested one, three or four lists deep
 * for Point, Polygon and MultiPolygon; the sealed parent itself has generateAdapter set to false.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
sealed class Geometry {
  @JsonClass(generateAdapter = true)
  data class Point(
    val type: String,
    val coordinates: List<Double>
  ) : Geometry()

  @JsonClass(generateAdapter = true)
  data class Polygon(
    val type: String,
    val coordinates: List<List<List<Double>>>
  ) : Geometry()

  @JsonClass(generateAdapter = true)
  data class MultiPolygon(
    val type: String,
    val coordinates: List<List<List<List<Double>>>>
  ) : Geometry()
}
