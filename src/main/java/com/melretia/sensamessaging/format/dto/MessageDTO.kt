/*
 * Top-level message mapped by Jackson, which ignores unknown keys. Custom serializers write mid
 * and eid, and geo points at any GeoProperty. msg, geo and dta may be null.
 */
package com.melretia.sensamessaging.format.dto

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import com.melretia.sensamessaging.format.jackson.EidSerializer
import com.melretia.sensamessaging.format.jackson.MidSerializer

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class MessageDTO(
    val mty: Int,
    @JsonSerialize(using = MidSerializer::class)
    val mid: Long,
    @JsonSerialize(using = EidSerializer::class)
    val eid: List<String>,
    val tsp: String,
    val sid: String,
    val msg: String?,
    val geo: GeoProperty?,
    val dta: DataProperty?
)
