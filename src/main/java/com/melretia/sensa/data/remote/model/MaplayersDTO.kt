/*
 * Three optional species lists, one per map layer: fauna, flora and heritage.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MaplayersDTO(
    val fauna : List<SpecieDTO>?,
    val flora : List<SpecieDTO>?,
    val heritage : List<SpecieDTO>?
)
