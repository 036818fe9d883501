package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

/**
 * One row of the local message log, as sent in a debug report.
 */
@JsonClass(generateAdapter = true)
class SecMessageLog(
    val localId: Long,
    val received: Boolean,
    val receivedBySat: Boolean,
    val receivedDate: String,
    val transmissionType: Int,
    val type: Int,
    val content: String?,
)
