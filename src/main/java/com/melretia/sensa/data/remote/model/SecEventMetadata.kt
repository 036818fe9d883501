/*
 * Holds an event's name and icon path; Moshi decodes it through SecEventMetadataJsonAdapter.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecEventMetadata (
    val name: String,
    val iconPath: String,
)
