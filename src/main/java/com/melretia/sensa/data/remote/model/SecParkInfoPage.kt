/*
 * Holds one page's optional description map and optional picture preview string, with a
 * Moshi-generated adapter.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecParkInfoPage(
    val description: Map<String, String>?,
    val picturePreview: String?
)
