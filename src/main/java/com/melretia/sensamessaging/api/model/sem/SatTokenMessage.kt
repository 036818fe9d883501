/*
 * Holds six required strings, including serial and owner, that SatTokenMessageJsonAdapter reads
 * and writes.
 */
package com.melretia.sensamessaging.api.model.sem

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SatTokenMessage(
    val name: String,
    val sort: String,
    val token: String,
    val serial: String,
    val owner: String,
    val format: String
)
