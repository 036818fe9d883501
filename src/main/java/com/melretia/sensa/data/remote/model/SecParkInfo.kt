package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

/**
 * A species or heritage entry of the park with its information pages; vulgarisName maps a language
 * to the common name.
 */
@JsonClass(generateAdapter = true)
class SecParkInfo(
    val id: String,
    val secId: Long,
    val type: String,
    val scientificName: String,
    val vulgarisName: Map<String, String>?,
    val alienSpecie: Boolean,
    val endangeredSpecie: Boolean,
    val iconPreview: String,
    val pages: List<SecParkInfoPage>,
)
