/*
 * Reads and writes a Geometry.Polygon as a JSON object with a "type" string and a "coordinates"
 * array nested three deep. fromJson walks the object's keys once, matches each against options and
 * hands it to typeAdapter or coordinatesAdapter, then builds the Polygon only after endObject.
 * Both properties are required. An explicit JSON null throws at that key, while an absent key
 * throws when the object closes. toJson writes the same two keys in a fixed order.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.internal.Util
import com.melretia.sensa.data.remote.model.Geometry.Polygon
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class Geometry_PolygonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Polygon>() {
  /**
   * The order of keys here fixes the indexes 0 and 1 that fromJson switches on. Reordering them
   * means changing the when branches to match.
   */
  public val options: JsonReader.Options = JsonReader.Options.of("type", "coordinates")

  public val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "type")

  /**
   * Coordinates parse as lists of lists of number lists, for example [[[1.0, 2.0], [3.0, 4.0]]].
   */
  public val coordinatesAdapter: JsonAdapter<List<List<List<Double>>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, Double::class.javaObjectType))),
      emptySet(), "coordinates")

  public override fun fromJson(reader: JsonReader): Polygon {
    var type: String? = null
    var coordinates: List<List<List<Double>>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
        }
        1 -> {
          coordinates = coordinatesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coordinates",
              "coordinates", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Polygon(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Polygon?) {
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

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("Geometry.Polygon").append(')')
    }
}
