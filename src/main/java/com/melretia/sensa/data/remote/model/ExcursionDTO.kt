/*
 * Carries one excursion decoded from JSON, with geoloclat and geoloclong as Double and services as
 * a list of ints.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExcursionDTO(
    val description: String,
    val geoloclat: Double,
    val geoloclong: Double,
    val icon: String,
    val id: Int,
    val locid: String,
    val mapstep: Int,
    val name: String,
    val picture: String,
    val region: String,
    val services: List<Int>
)
