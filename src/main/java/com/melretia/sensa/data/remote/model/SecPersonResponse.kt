/*
 * Wraps a total count together with a list of SecPerson items.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecPersonResponse(
    val total: Int,
    val items: List<SecPerson>
)
