/*
 * Same shape as DescriptionDTO, but with first instead of nofirst; all six fields are required.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DocumentDTO(
    val description: String,
    val file: String,
    val first: Boolean,
    val icnodesc: List<Any>,
    val order: Int,
    val typefile: String
)
