/*
 * Metadata record where only description may be null and the other five fields are required.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Metadata(
    val description: String?,
    val id: String,
    val ref: Long,
    val name: String,
    val imageUrl: String,
    val category: String
)
