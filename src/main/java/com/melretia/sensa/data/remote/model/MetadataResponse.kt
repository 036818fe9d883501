/*
 * Carries four Metadata lists and a park id, any of which may be null.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetadataResponse(
    val alerts: List<Metadata>?,
    val park_id: Int?,
    val poaching: List<Metadata>?,
    val traffic: List<Metadata>?,
    val unsafe: List<Metadata>?
)
