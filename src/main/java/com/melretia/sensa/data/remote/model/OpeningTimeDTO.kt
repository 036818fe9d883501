/*
 * One named opening period in which name, open_from and open_to are required and from and to are
 * optional.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpeningTimeDTO(
    val from: String?,
    val name: String,
    val open_from: String,
    val open_to: String,
    val to: String?
)
