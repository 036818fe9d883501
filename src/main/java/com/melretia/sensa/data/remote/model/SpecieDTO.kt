/*
 * Five required properties mapped from JSON; SpecieDTOJsonAdapter converts them, all non-null.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpecieDTO(
    val description: List<DescriptionDTO>,
    val eppid: String,
    val icon: String,
    val name: String,
    val source: String
)
