/*
 * Optional count and optional list of Staffs records, both nullable.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StaffResponse(
    val total: Int?,
    val items: List<Staffs>?
)
