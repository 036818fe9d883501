/*
 * Defines the trip response message as one of two shapes: a single error string or a full trip
 * record.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

/**
 * No adapter is generated for the parent, so picking a subtype rests on how Moshi is set up.
 */
@JsonClass(generateAdapter = false)
sealed class TripMessage {

    @JsonClass(generateAdapter = true)
    data class TripError(
        val value: String
    ) : TripMessage()

    @JsonClass(generateAdapter = true)
    data class TripSuccess(
        val TopId: Int,
        val calendar: List<CalendarDTO>,
        val dateFrom: String,
        val dateTo: String,
        val id: Long,
        val name: String,
        val parks: List<ParkDTO>,
        val rangerEppId: String,
        val services: List<ServiceDTO>,
        val steps: List<StepDTO>,
        val teamMembers: List<TeamMemberDTO>,
        val version: String
    ) : TripMessage()
}
