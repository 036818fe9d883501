/*
 * Holds the parkid_id string and the rangers list of one JSON object, both required.
 */
package com.melretia.sensamessaging.api.model.seca

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RangerInfoWS(
    @Json(name = "parkid_id") val parkId: String,
    @Json(name = "rangers") val rangers: List<RangerWS>
)
