/*
 * Reads and writes the top-level GeometryResponse, handing the features array to a list adapter
 * that asks Moshi for the GeometryFeature adapter for each element. features and type must be
 * present and non-null, while totalFeatures is optional, and unknown keys are skipped. Writing
 * emits the three keys in fixed order.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class GeometryResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GeometryResponse>() {
  val options: JsonReader.Options = JsonReader.Options.of(
    "features", "totalFeatures",
    "type"
  )

  /**
   * Built from List<GeometryFeature>, so each array element is decoded by the GeometryFeature
   * adapter that Moshi supplies.
   */
  val featuresAdapter: JsonAdapter<List<GeometryFeature>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      GeometryFeature::class.java), emptySet(), "features")

  /**
   * Uses the boxed Integer type so that a JSON null or absent count can be held as null instead of
   * failing.
   */
  val totalFeaturesAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "totalFeatures")

  val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  override fun fromJson(reader: JsonReader): GeometryResponse {
    var features: List<GeometryFeature>? = null
    var totalFeatures: Int? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> features = featuresAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("features", "features", reader)
        // No null check here: {"totalFeatures":null} and an omitted key both leave totalFeatures
        // null.
        1 -> totalFeatures = totalFeaturesAdapter.fromJson(reader)
        2 -> type = typeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("type", "type", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // features is checked before type, so a response missing both reports features.
    return GeometryResponse(
        features = features ?: throw Util.missingProperty("features", "features", reader),
        totalFeatures = totalFeatures,
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GeometryResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("features")
    featuresAdapter.toJson(writer, value_.features)
    writer.name("totalFeatures")
    totalFeaturesAdapter.toJson(writer, value_.totalFeatures)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(GeometryResponse)")
    }
}
