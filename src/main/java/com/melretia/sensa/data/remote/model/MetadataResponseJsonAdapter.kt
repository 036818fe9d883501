/*
 * Converts MetadataResponse to and from a JSON object with Moshi, matching each key by its
 * position in options and sending all four Metadata lists through one shared list adapter. Because
 * every property is nullable, fromJson never fails on a missing or null key. Unknown keys are
 * skipped, and a repeated key keeps its last value.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MetadataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetadataResponse>() {
  /**
   * Positions must stay in step with the when branches in fromJson: selectName returns 0 for
   * alerts through 4 for unsafe, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("alerts", "park_id",
      "poaching", "traffic", "unsafe")

  private val nullableListOfMetadataAdapter: JsonAdapter<List<Metadata>?> =
      moshi.adapter<List<Metadata>?>(Types.newParameterizedType(List::class.java,
      Metadata::class.java), emptySet(), "alerts")

  /**
   * The boxed Integer class is requested so that a JSON null for park_id reads as null rather than
   * failing as a primitive int read would.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "park_id")

  /**
   * The capacity of 38 is the exact length of the result: 21 prefix characters, 16 for
   * MetadataResponse and one closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MetadataResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): MetadataResponse {
    var alerts: List<Metadata>? = null
    var parkId: Int? = null
    var poaching: List<Metadata>? = null
    var traffic: List<Metadata>? = null
    var unsafe: List<Metadata>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> alerts = nullableListOfMetadataAdapter.fromJson(reader)
        1 -> parkId = nullableIntAdapter.fromJson(reader)
        2 -> poaching = nullableListOfMetadataAdapter.fromJson(reader)
        3 -> traffic = nullableListOfMetadataAdapter.fromJson(reader)
        4 -> unsafe = nullableListOfMetadataAdapter.fromJson(reader)
        -1 -> {
          // On -1, selectName consumes no name, so the name and then its value are both skipped to
          // keep the reader aligned.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MetadataResponse(
      alerts = alerts,
      park_id = parkId,
      poaching = poaching,
      traffic = traffic,
      unsafe = unsafe,
    )
  }

  override fun toJson(writer: JsonWriter, value: MetadataResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("alerts")
    nullableListOfMetadataAdapter.toJson(writer, value.alerts)
    writer.name("park_id")
    nullableIntAdapter.toJson(writer, value.park_id)
    writer.name("poaching")
    nullableListOfMetadataAdapter.toJson(writer, value.poaching)
    writer.name("traffic")
    nullableListOfMetadataAdapter.toJson(writer, value.traffic)
    writer.name("unsafe")
    nullableListOfMetadataAdapter.toJson(writer, value.unsafe)
    writer.endObject()
  }
}
