/*
 * Sealed result of a login call: either a success with nullable traveller details and trips, or an
 * error holding one string.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
sealed class LoginMessage {
    @JsonClass(generateAdapter = true)
    data class LoginSuccess(val travellerid: String?, val firstname: String?, val lastname: String?, val email: String?, val trips: List<TripDTO>?) : LoginMessage()
    @JsonClass(generateAdapter = true)
    data class LoginError(val value: String) : LoginMessage()
}
