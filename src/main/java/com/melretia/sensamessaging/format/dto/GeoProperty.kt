package com.melretia.sensamessaging.format.dto

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The geometry of a message; its "type" field ("Point" or "Polygon") picks the class when read.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
@JsonSubTypes(
    JsonSubTypes.Type(value = GeoPointDTO::class, name = "Point"),
    JsonSubTypes.Type(value = GeoPolygonDTO::class, name = "Polygon"),
)
interface GeoProperty {
    fun type(): String
}
