/*
 * Pairs an integer total with a list of SecEvent items; both are required by its adapter.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecEventResponse(
    val total: Int,
    val items: List<SecEvent>,
)
