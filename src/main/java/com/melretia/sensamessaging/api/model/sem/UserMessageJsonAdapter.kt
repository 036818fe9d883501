/*
 * Converts UserMessage to and from a JSON object with the keys first, last and pseudo. fromJson
 * collects each known key into a local variable, skips unknown keys and builds the object only
 * after every key has been seen. toJson writes the three fields in the order given in options.
 */
package com.melretia.sensamessaging.api.model.sem

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

/**
 * JSON serializer for [UserMessage]
 */
class UserMessageJsonAdapter(moshi: Moshi) : JsonAdapter<UserMessage>() {
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "first")

  override fun toString(): String = "GeneratedJsonAdapter(${"UserMessage"})"

  override fun fromJson(reader: JsonReader): UserMessage {
    var first: String? = null
    var last: String? = null
    var pseudo: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The branch numbers follow the order of options (first, last, pseudo). If the same key
      // appears more than once, the last value is kept.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, so the loop
          // continues at the next key.
          reader.skipValue()
        }
        // An explicit null for a field throws here, before the loop has finished, rather than
        // being treated as absent.
        0 -> first = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("first", "first", reader)
        1 -> last = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("last", "last", reader)
        2 -> pseudo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pseudo", "pseudo", reader)
      }
    }
    reader.endObject()
    // Reaching this point means the object was well formed. A field whose key never appeared still
    // causes a missing-property error here.
    return UserMessage(
      first = first ?: throw Util.missingProperty("first", "first", reader),
      last = last ?: throw Util.missingProperty("last", "last", reader),
      pseudo = pseudo ?: throw Util.missingProperty("pseudo", "pseudo", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("first")
    stringAdapter.toJson(writer, value_.first)
    writer.name("last")
    stringAdapter.toJson(writer, value_.last)
    writer.name("pseudo")
    stringAdapter.toJson(writer, value_.pseudo)
    writer.endObject()
  }

  companion object {
    /**
     * Adding a field requires a new name in this list and a matching branch numbered 3 in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("first", "last",
        "pseudo")
  }
}
