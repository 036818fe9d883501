package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

/**
 * The message as the app sent it (type, message id, sender id, event id, text, timestamp,
 * geometry and data block); only msg may be null.
 */
@JsonClass(generateAdapter = true)
class SecMessageContent(
    val mty: Int,
    val mid: String,
    val sid: String,
    val eid: String,
    val msg: String?,
    val tsp: String,
    val geo: Geometry,
    val dta: SecMessageDta,
)
