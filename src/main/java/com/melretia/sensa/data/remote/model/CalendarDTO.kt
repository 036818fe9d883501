/*
 * Carries one calendar entry; its Moshi adapter requires all four fields to be present and
 * non-null.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalendarDTO(
    val date: String,
    val park: Int,
    val services: List<Int>,
    val wellness: List<Any>
)
