/*
 * Five optional values; any key may be absent or null in the JSON.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpecificDTO(
    val idspecific: String?,
    val packagedays: Int?,
    val packagelei: Int?,
    val packagerooms: String?,
    val places: String?
)
