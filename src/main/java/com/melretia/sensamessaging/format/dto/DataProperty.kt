/*
 * Carries a message's data block for Jackson; unknown JSON keys are ignored, ack and sat are
 * non-null, and all other fields may be null.
 */
package com.melretia.sensamessaging.format.dto

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class DataProperty(
    val ack: Int,
    val sat: Int,
    val ref: Long?,
    val clo: Int?,
    val rad: Double?,
    val qty: Int?,
    val ssid: String?,
    val imei: String?,
    val tra: String?,
    val properties: TrafficProperty?
)
