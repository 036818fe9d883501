package com.melretia.rockstar.model

import com.squareup.moshi.JsonClass

/**
 * Reply of the Rock7 CreateContact call: a status and the credentials of the new contact.
 */
@JsonClass(generateAdapter = true)
class ContactResponse(
    val status: Int,
    val login: String,
    val password: String,
)
