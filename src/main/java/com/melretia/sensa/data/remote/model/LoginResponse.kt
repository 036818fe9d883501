package com.melretia.sensa.data.remote.model

import zb.JsonClass

/**
 * Both fields are nullable, so a response carrying neither still parses.
 */
@JsonClass(generateAdapter = true)
data class LoginResponse(
    val result: Int?,
    val message: LoginMessage?,
)
