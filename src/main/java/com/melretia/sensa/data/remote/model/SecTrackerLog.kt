/*
 * Carries a single required log string under the JSON key "log".
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecTrackerLog(
    val log: String
)
