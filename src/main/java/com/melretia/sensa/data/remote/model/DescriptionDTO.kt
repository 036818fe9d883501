/*
 * Carries one description entry; its Moshi adapter requires all six fields to be present and
 * non-null.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DescriptionDTO(
    val description: String,
    val file: String,
    val icnodesc: List<Any>,
    val nofirst: Boolean,
    val order: Int,
    val typefile: String
)
