/*
 * Top-level login reply: a numeric result code and an optional message.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResponse(
    val result: Int?,
    val message: LoginMessage?,
)
