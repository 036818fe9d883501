/*
 * Holds one step as parsed from JSON: its dates, text, coordinates, place, position and
 * excursions, all required and non-null.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StepDTO(
    val dateFrom: String,
    val dateTo: String,
    val description: String,
    val excursions: List<ExcursionDTO>,
    val geoloclat: Double,
    val geoloclong: Double,
    val icon: String,
    val locid: String,
    val name: String,
    val orderstep: Int,
    val picture: String
)
