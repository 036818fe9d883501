package com.melretia.sensa.data.remote.model

import zb.JsonClass

/**
 * Both fields are required, and total is never checked against items.size.
 */
@JsonClass(generateAdapter = true)
class SecPersonResponse(
    val total: Int,
    val items: List<SecPerson>
)
