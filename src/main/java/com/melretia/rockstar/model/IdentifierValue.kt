/*
 * Holds a MAC address and an activation identifier, both required strings.
 */
package com.melretia.rockstar.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class IdentifierValue (
    val macAddress: String,
    val activationIdentifier: String
)
