/*
 * Wraps a list of IdentifierValue entries, empty when none are given.
 */
package com.melretia.rockstar.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RockstarIdentifier (
    val identifiers: List<IdentifierValue> = emptyList()
)
