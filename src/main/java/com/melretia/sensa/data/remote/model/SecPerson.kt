package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

/**
 * A person known to EPP, staff or visitor; location and its date are null until one is reported.
 */
@JsonClass(generateAdapter = true)
class SecPerson(
    val id: String,
    val semId: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val isStaff: Boolean,
    val location: Geometry?,
    val lastLocationDate: String?,
)
