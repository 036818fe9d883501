/*
 * Carries five required string fields that RangerDTOJsonAdapter reads from and writes to a JSON
 * object.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RangerDTO(
    val email: String,
    val firstname: String,
    val lastname: String,
    val semid: String,
    val username: String
)
