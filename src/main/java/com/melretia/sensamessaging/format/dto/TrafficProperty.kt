/*
 * Traffic details nested in a data block; JSON key type_id maps to typeId, geometry is an optional
 * point, and unknown keys are skipped.
 */
package com.melretia.sensamessaging.format.dto

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class TrafficProperty(
    @JsonProperty("type_id")
    val typeId: Long,
    val geometry: GeoPointDTO?
)
