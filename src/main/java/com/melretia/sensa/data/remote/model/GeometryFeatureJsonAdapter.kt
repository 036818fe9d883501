/*
 * Reads and writes a GeometryFeature object, passing the nested geometry to whatever adapter the
 * Moshi instance returns for Geometry. Only type is mandatory: geometry, geometry_name and id stay
 * null when absent or null, and unknown keys are skipped. Writing always emits all four keys, so
 * an absent name or id comes out as an explicit JSON null.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class GeometryFeatureJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GeometryFeature>() {
  val options: JsonReader.Options = JsonReader.Options.of(
    "geometry", "geometry_name",
    "id", "type"
  )

  /**
   * The Geometry adapter is looked up from Moshi, so which subtype comes back depends on what is
   * registered for Geometry there.
   */
  val geometryAdapter: JsonAdapter<Geometry> = moshi.adapter(Geometry::class.java, emptySet(),
      "geometry")

  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "geometry_name")

  /**
   * A second String adapter, used only for type, the one field that must be non-null.
   */
  val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  override fun fromJson(reader: JsonReader): GeometryFeature {
    var geometry: Geometry? = null
    var geometry_name: String? = null
    var id: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // No null check: a JSON null geometry, name or id is stored as null, the same as a missing
        // key.
        0 -> geometry = geometryAdapter.fromJson(reader)
        1 -> geometry_name = stringAdapter.fromJson(reader)
        2 -> id = stringAdapter.fromJson(reader)
        // type differs: a present null throws unexpectedNull here, and an absent key throws
        // missingProperty below.
        3 -> type = typeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("type", "type", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GeometryFeature(
        geometry = geometry,
        geometry_name = geometry_name,
        id = id,
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GeometryFeature?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("geometry")
    geometryAdapter.toJson(writer, value_.geometry)
    writer.name("geometry_name")
    stringAdapter.toJson(writer, value_.geometry_name)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(GeometryFeature)")
    }
}
