/*
 * Pairs a required username and password for a JSON body.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecAuthBody(
    val username: String,
    val password: String
)
