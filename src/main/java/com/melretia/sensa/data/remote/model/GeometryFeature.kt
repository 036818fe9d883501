/*
 * One feature whose geometry, name and id may be absent; only type is required.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeometryFeature(
  val geometry: Geometry?,
  val geometry_name: String?,
  val id: String?,
  val type: String
)
