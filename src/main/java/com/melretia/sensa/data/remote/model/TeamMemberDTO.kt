/*
 * Holds one team member's client id, email and names as required strings parsed from JSON.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeamMemberDTO(
    val clientid: String,
    val email: String,
    val firstname: String,
    val lastname: String
)
