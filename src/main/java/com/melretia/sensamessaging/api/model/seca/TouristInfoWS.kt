/*
 * Holds the parkid_id string and the tourists list of one JSON object, both required.
 */
package com.melretia.sensamessaging.api.model.seca

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TouristInfoWS (
		@Json(name = "parkid_id") val parkId: String,
		@Json(name = "tourists") val tourists: List<TouristWS>
)
