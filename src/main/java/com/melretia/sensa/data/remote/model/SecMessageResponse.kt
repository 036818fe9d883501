/*
 * Holds a total count and a nullable list of SecMessage items, with a Moshi-generated adapter.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecMessageResponse(
    val total: Int,
    val items: List<SecMessage>?
)
