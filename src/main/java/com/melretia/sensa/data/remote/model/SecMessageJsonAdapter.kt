/*
 * Converts SecMessage objects to and from JSON objects using Moshi's streaming reader and writer.
 * The constructor asks the given Moshi for one delegate adapter per distinct field type, and both
 * fromJson and toJson pass each field's value to the matching delegate. Reading stores each known
 * key into a local variable and skips unknown keys. It builds the SecMessage only after the
 * closing brace, so key order in the input does not matter. Every field except metadata must be
 * present and non-null.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SecMessageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SecMessage>() {
  /**
   * selectName returns the position of the matched name in this list, so the order here must match
   * the when branches 0 to 7 in fromJson; inserting a name shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "read", "received",
      "receivedAt", "content", "images", "template", "metadata")

  /**
   * One String delegate serves both id and receivedAt; the "id" label is only passed along with
   * the lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by read, received and images, which are all List<String>.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "read")

  private val contentAdapter: JsonAdapter<SecMessageContent> =
      moshi.adapter(SecMessageContent::class.java, emptySet(), "content")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "template")

  /**
   * metadata is the only optional field: fromJson applies no null check to it and passes it
   * through as possibly null.
   */
  private val metadataAdapter: JsonAdapter<SecEventMetadata> =
      moshi.adapter(SecEventMetadata::class.java, emptySet(), "metadata")

  /**
   * If a key appears twice, the later value overwrites the earlier one. For example,
   * {"id":"a","id":"b",...} yields id "b".
   */
  override fun fromJson(reader: JsonReader): SecMessage {
    reader.beginObject()
    var id: String? = null
    var read: List<String>? = null
    var received: List<String>? = null
    var receivedAt: String? = null
    var content: SecMessageContent? = null
    var images: List<String>? = null
    var template: Int? = null
    var metadata: SecEventMetadata? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The value-null case is reported with unexpectedNull, for example "id":null. The
        // absent-key case is reported later with missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> read = listOfStringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("read", "read", reader)
        2 -> received = listOfStringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("received", "received", reader)
        3 -> receivedAt = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("receivedAt", "receivedAt", reader)
        4 -> content = contentAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("content", "content", reader)
        5 -> images = listOfStringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("images", "images", reader)
        6 -> template = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("template", "template", reader)
        // With no null check, an explicit "metadata":null and a missing key both leave metadata
        // null.
        7 -> metadata = metadataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, so the next
          // hasNext sees the following key.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace before the object is built, so the caller's reader is positioned
    // past this object.
    reader.endObject()
    // A required key that never appeared throws here. For example, input without "template" fails
    // naming template even if every other key is valid.
    return SecMessage(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        read = read ?: throw Util.missingProperty("read", "read", reader),
        received = received ?: throw Util.missingProperty("received", "received", reader),
        receivedAt = receivedAt ?: throw Util.missingProperty("receivedAt", "receivedAt", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader),
        images = images ?: throw Util.missingProperty("images", "images", reader),
        template = template ?: throw Util.missingProperty("template", "template", reader),
        metadata = metadata,
    )
  }

  override fun toJson(writer: JsonWriter, value_: SecMessage?) {
    // This adapter only accepts non-null values; a caller that needs to write null must use the
    // nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all eight keys in a fixed order. metadata is handed to its delegate even when it is
    // null.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("read")
    listOfStringAdapter.toJson(writer, value_.read)
    writer.name("received")
    listOfStringAdapter.toJson(writer, value_.received)
    writer.name("receivedAt")
    stringAdapter.toJson(writer, value_.receivedAt)
    writer.name("content")
    contentAdapter.toJson(writer, value_.content)
    writer.name("images")
    listOfStringAdapter.toJson(writer, value_.images)
    writer.name("template")
    intAdapter.toJson(writer, value_.template)
    writer.name("metadata")
    metadataAdapter.toJson(writer, value_.metadata)
    writer.endObject()
  }

  /**
   * The capacity 32 is the exact length of "GeneratedJsonAdapter(SecMessage)": 21 characters of
   * prefix, plus 10 for the name, plus 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("SecMessage").append(')') }
}
