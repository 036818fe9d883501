/*
 * Reads and writes a MultiPolygon shape as an object with a type string and a four-deep
 * coordinates array. Both keys are required and non-null, and extra keys are skipped. Nothing
 * compares type with the variant, so any type string is accepted as long as the coordinates nest
 * four levels.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class Geometry_MultiPolygonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Geometry.MultiPolygon>() {
  val options: JsonReader.Options = JsonReader.Options.of("type", "coordinates")

  val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  /**
   * Four nested List types end in boxed Double, so {"coordinates":[[[[1.0,2.0]]]]} parses as one
   * polygon holding one ring holding one position of two numbers; a shallower array fails inside
   * this adapter.
   */
  val coordinatesAdapter: JsonAdapter<List<List<List<List<Double>>>>>
      = moshi.adapter(Types.newParameterizedType(MutableList::class.java, Types.newParameterizedType(MutableList::class.java,
      Types.newParameterizedType(MutableList::class.java, Types.newParameterizedType(MutableList::class.java,
      Double::class.javaObjectType)))), emptySet(), "coordinates")

  override fun fromJson(reader: JsonReader): Geometry.MultiPolygon {
    var type: String? = null
    var coordinates: List<List<List<List<Double>>>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = typeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("type", "type", reader)
        // A present null coordinates value fails here, while an empty array [] is accepted and
        // yields an empty list.
        1 -> coordinates = coordinatesAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("coordinates", "coordinates", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Geometry.MultiPolygon(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Geometry.MultiPolygon?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("coordinates")
    coordinatesAdapter.toJson(writer, value_.coordinates)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(Geometry.MultiPolygon)")
    }
}
