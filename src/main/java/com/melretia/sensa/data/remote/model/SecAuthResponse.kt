/*
 * Holds optional user fields and an optional nested SecAuthJwt, each defaulting to null when
 * absent.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecAuthResponse(
    val id: String? = null,
    val semId: String? = null,
    val username: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val auth: SecAuthJwt? = null
)
