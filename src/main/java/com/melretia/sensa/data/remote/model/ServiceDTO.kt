/*
 * Describes one service entry read from JSON. Only geometry is nullable, so every other field must
 * hold a value when the entry is built.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceDTO(
    val alternatives: List<Any?>,
    val dateFrom: String,
    val dateTo: String,
    val description: String,
    val documents: List<DocumentDTO>,
    val geoloclat: Double,
    val geoloclong: Double,
    val geometry: Geometry?,
    val icon: String,
    val idreservation: Int,
    val idserviceEPP: Int,
    val idservicelocality: Int,
    val name: String,
    val servicelocality: String,
    val specific: SpecificDTO,
    val startHour: String,
    val thematic: Int
)
