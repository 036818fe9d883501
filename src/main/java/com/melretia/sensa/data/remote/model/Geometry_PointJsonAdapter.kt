/*
 * Reads and writes a Point shape: a type string plus a flat coordinates list. Both keys must be
 * present and non-null, unknown keys are skipped, and writing emits type before coordinates.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class Geometry_PointJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Geometry.Point>() {
  val options: JsonReader.Options = JsonReader.Options.of("type", "coordinates")

  val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  /**
   * A single level of boxed Double, so [10.5, 45.2] parses directly; the list length is not
   * checked, so two, three or zero numbers all pass.
   */
  val coordinatesAdapter: JsonAdapter<List<Double>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      Double::class.javaObjectType), emptySet(), "coordinates")

  override fun fromJson(reader: JsonReader): Geometry.Point {
    var type: String? = null
    var coordinates: List<Double>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may arrive in either order; values land in locals and the Point is built only after
      // endObject.
      when (reader.selectName(options)) {
        0 -> type = typeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("type", "type", reader)
        1 -> coordinates = coordinatesAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("coordinates", "coordinates", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // type is checked before coordinates when both are missing.
    return Geometry.Point(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Geometry.Point?) {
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

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(Geometry.Point)")
    }
}
