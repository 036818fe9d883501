/*
 * Holds an optional jwt and expiresIn, both defaulting to null.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecAuthJwt(
    val jwt: String? = null,
    val expiresIn: String? = null
)
