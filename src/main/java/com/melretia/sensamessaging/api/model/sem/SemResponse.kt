/*
 * Carries one optional event_id string, which may be absent or null in a response.
 */
package com.melretia.sensamessaging.api.model.sem

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SemResponse(
    val event_id: String?
)
