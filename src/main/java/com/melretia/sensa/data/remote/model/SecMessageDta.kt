package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

/**
 * The data block of a message; every field is optional.
 */
@JsonClass(generateAdapter = true)
class SecMessageDta(
    val ack: Int?,
    val sat: Int?,
    val rad: Double?,
    val ref: Long?,
)
