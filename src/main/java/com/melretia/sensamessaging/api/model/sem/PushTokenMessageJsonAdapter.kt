/*
 * Converts PushTokenMessage to and from a JSON object with the keys name, token, sort and format.
 * fromJson matches each key against the shared options table and stores each value in a local
 * nullable variable. It builds the object only after the closing brace. toJson writes all four
 * keys in a fixed order through one String adapter.
 */
package com.melretia.sensamessaging.api.model.sem

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

/**
 * JSON serializer for [PushTokenMessage]
 */
class PushTokenMessageJsonAdapter(moshi: Moshi) : JsonAdapter<PushTokenMessage>() {
  /**
   * One adapter serves all four fields because each is a plain String. It returns null for a JSON
   * null, and the read branches below turn that null into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  override fun toString(): String = "GeneratedJsonAdapter(${"PushTokenMessage"})"

  override fun fromJson(reader: JsonReader): PushTokenMessage {
    var name: String? = null
    var token: String? = null
    var sort: String? = null
    var format: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's position in options, so the branch numbers must stay in the
      // same order as that list. If a key appears twice, the later value overwrites the earlier
      // one.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also discards nested objects and arrays, so extra fields of any shape are
          // ignored.
          reader.skipValue()
        }
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
        2 -> sort = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort", reader)
        3 -> format = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("format", "format", reader)
      }
    }
    reader.endObject()
    // A key that never appeared leaves its variable null and throws here. An absent key and an
    // explicit null are both rejected, and no partial object is returned.
    return PushTokenMessage(
      name = name ?: throw Util.missingProperty("name", "name", reader),
      token = token ?: throw Util.missingProperty("token", "token", reader),
      sort = sort ?: throw Util.missingProperty("sort", "sort", reader),
      format = format ?: throw Util.missingProperty("format", "format", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PushTokenMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in this order, whatever order they had when they were read.
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("sort")
    stringAdapter.toJson(writer, value_.sort)
    writer.name("format")
    stringAdapter.toJson(writer, value_.format)
    writer.endObject()
  }

  companion object {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "token", "sort", "format")
  }
}
