/*
 * Top-level feature collection; totalFeatures may be absent, but features and type may not.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GeometryResponse(
  val features: List<GeometryFeature>,
  val totalFeatures: Int?,
  val type: String,
)
