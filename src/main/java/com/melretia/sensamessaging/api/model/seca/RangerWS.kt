/*
 * Holds five required strings for one ranger. The JSON keys differ from the property names, and
 * "first name" and "last name" contain spaces.
 */
package com.melretia.sensamessaging.api.model.seca

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RangerWS(
    @Json(name = "semid") val semId: String,
    @Json(name = "username") val username: String,
    @Json(name = "first name") val firstName: String,
    @Json(name = "last name") val lastName: String,
    @Json(name = "email") val email: String
)
