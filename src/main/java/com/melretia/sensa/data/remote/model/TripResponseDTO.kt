/*
 * Wraps a trip message together with an integer result.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TripResponseDTO(
    val message: TripMessage,
    val result: Int
)
