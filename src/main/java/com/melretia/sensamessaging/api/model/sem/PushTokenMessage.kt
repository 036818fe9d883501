/*
 * Holds four required strings that PushTokenMessageJsonAdapter reads from and writes to JSON.
 */
package com.melretia.sensamessaging.api.model.sem

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PushTokenMessage(
    val name: String,
    val token: String,
    val sort: String,
    val format: String
)
