package com.melretia.sensa.data.remote.model

import zb.JsonClass

/**
 * The single field is required, and a null or missing "log" fails parsing.
 */
@JsonClass(generateAdapter = true)
class SecTrackerLog(
    val log: String
)
