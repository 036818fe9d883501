/*
 * Reads and writes OpeningTimeDTO as a JSON object. from and to go through a nullable String
 * adapter, while name, open_from and open_to go through a non-null one. fromJson fills local
 * variables in any key order and builds the object only after endObject. A required field can
 * therefore fail in two ways: an explicit null throws as soon as it is read, and a key that never
 * appears throws only once the whole object has been consumed.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OpeningTimeDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OpeningTimeDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("from", "name", "open_from",
      "open_to", "to")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "from")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  /**
   * The capacity of 36 is the exact result length: 21 prefix characters, 14 for OpeningTimeDTO and
   * one parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("OpeningTimeDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): OpeningTimeDTO {
    var from: String? = null
    var name: String? = null
    var openFrom: String? = null
    var openTo: String? = null
    var to: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> from = nullableStringAdapter.fromJson(reader)
        // For example, {"name":null} fails here through Util.unexpectedNull, whereas an object
        // with no name key fails later at the constructor through Util.missingProperty.
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> openFrom = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("open_from",
            "open_from", reader)
        3 -> openTo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("open_to",
            "open_to", reader)
        4 -> to = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // selectName leaves an unmatched name unconsumed, so both the name and its value are
          // skipped here to keep the reader on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OpeningTimeDTO(
      from = from,
      name = name ?: throw Util.missingProperty("name", "name", reader),
      open_from = openFrom ?: throw Util.missingProperty("open_from", "open_from", reader),
      open_to = openTo ?: throw Util.missingProperty("open_to", "open_to", reader),
      to = to,
    )
  }

  override fun toJson(writer: JsonWriter, value: OpeningTimeDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("from")
    nullableStringAdapter.toJson(writer, value.from)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("open_from")
    stringAdapter.toJson(writer, value.open_from)
    writer.name("open_to")
    stringAdapter.toJson(writer, value.open_to)
    writer.name("to")
    nullableStringAdapter.toJson(writer, value.to)
    writer.endObject()
  }
}
