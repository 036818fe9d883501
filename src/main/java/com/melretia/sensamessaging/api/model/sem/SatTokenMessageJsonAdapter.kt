/*
 * Converts SatTokenMessage to and from a JSON object with six string keys. fromJson walks the
 * object once, routes each known key by its index in options into a local nullable variable and
 * skips any other key. After endObject it checks that all six were found. toJson writes every
 * field in the same fixed order through a single shared String adapter.
 */
package com.melretia.sensamessaging.api.model.sem

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

/**
 * JSON serializer for [SatTokenMessage]
 */
class SatTokenMessageJsonAdapter(moshi: Moshi) : JsonAdapter<SatTokenMessage>() {
  /**
   * A single String adapter is reused for all six fields. A JSON null comes back as null, and the
   * read branches reject it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  override fun toString(): String = "GeneratedJsonAdapter(${"SatTokenMessage"})"

  override fun fromJson(reader: JsonReader): SatTokenMessage {
    var name: String? = null
    var sort: String? = null
    var token: String? = null
    var serial: String? = null
    var owner: String? = null
    var format: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The indices 0 to 5 refer to positions in options (name, sort, token, serial, owner,
      // format). Reordering that list without renumbering these branches would put values into the
      // wrong fields.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The key was not consumed by selectName, which is why skipName comes before skipValue.
          reader.skipValue()
        }
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> sort = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort", reader)
        2 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
        3 -> serial = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serial", "serial", reader)
        4 -> owner = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("owner", "owner", reader)
        5 -> format = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("format", "format", reader)
      }
    }
    reader.endObject()
    // Each check throws for the first field whose key was missing, in constructor order. If both
    // serial and owner are absent, for example, the error names serial.
    return SatTokenMessage(
      name = name ?: throw Util.missingProperty("name", "name", reader),
      sort = sort ?: throw Util.missingProperty("sort", "sort", reader),
      token = token ?: throw Util.missingProperty("token", "token", reader),
      serial = serial ?: throw Util.missingProperty("serial", "serial", reader),
      owner = owner ?: throw Util.missingProperty("owner", "owner", reader),
      format = format ?: throw Util.missingProperty("format", "format", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SatTokenMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is non-null, so all six keys always appear in the output.
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("sort")
    stringAdapter.toJson(writer, value_.sort)
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("serial")
    stringAdapter.toJson(writer, value_.serial)
    writer.name("owner")
    stringAdapter.toJson(writer, value_.owner)
    writer.name("format")
    stringAdapter.toJson(writer, value_.format)
    writer.endObject()
  }

  companion object {
    /**
     * The order of this list sets the numbers used by the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "sort", "token", "serial", "owner",
        "format")
  }
}
