/*
 * Converts SecMessageLog objects to and from JSON objects with Moshi, using one delegate adapter
 * per field type. fromJson collects known keys into local variables in any order, skips unknown
 * ones, and builds the object after the closing brace. Every field except content must be present
 * and non-null. toJson writes all seven keys in a fixed order.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SecMessageLogJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SecMessageLog>() {
  /**
   * The indices 0 to 6 returned by selectName follow this order and must stay aligned with the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("localId", "received",
      "receivedBySat", "receivedDate", "transmissionType", "type", "content")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "localId")

  /**
   * Shared by received and receivedBySat.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "received")

  /**
   * receivedDate and content both hold String values, yet each has its own delegate; only content
   * tolerates null.
   */
  private val receivedDateAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "receivedDate")

  /**
   * Shared by transmissionType and type.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "transmissionType")

  private val contentAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "content")

  override fun fromJson(reader: JsonReader): SecMessageLog {
    reader.beginObject()
    var localId: Long? = null
    var received: Boolean? = null
    var receivedBySat: Boolean? = null
    var receivedDate: String? = null
    var transmissionType: Int? = null
    var type: Int? = null
    var content: String? = null
    // Duplicate keys keep the last value read. Keys absent from options resolve to -1 and are
    // dropped.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> localId = longAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("localId", "localId", reader)
        1 -> received = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("received", "received", reader)
        2 -> receivedBySat = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("receivedBySat", "receivedBySat", reader)
        3 -> receivedDate = receivedDateAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("receivedDate", "receivedDate", reader)
        4 -> transmissionType = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("transmissionType", "transmissionType", reader)
        // A JSON null for a required key throws unexpectedNull immediately instead of waiting for
        // the missing-key check below.
        5 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        // No null check here, so "content":null and an absent content key both produce null.
        6 -> content = contentAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the whole value keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields still null at this point were never seen in the input and throw
    // missingProperty. For example, {"localId":1} fails on received first.
    return SecMessageLog(
        localId = localId ?: throw Util.missingProperty("localId", "localId", reader),
        received = received ?: throw Util.missingProperty("received", "received", reader),
        receivedBySat = receivedBySat ?: throw Util.missingProperty("receivedBySat",
            "receivedBySat", reader),
        receivedDate = receivedDate ?: throw Util.missingProperty("receivedDate", "receivedDate",
            reader),
        transmissionType = transmissionType ?: throw Util.missingProperty("transmissionType",
            "transmissionType", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        content = content,
    )
  }

  override fun toJson(writer: JsonWriter, value_: SecMessageLog?) {
    // Writing a null SecMessageLog directly is rejected; the nullSafe() wrapper handles that case.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("localId")
    longAdapter.toJson(writer, value_.localId)
    writer.name("received")
    booleanAdapter.toJson(writer, value_.received)
    writer.name("receivedBySat")
    booleanAdapter.toJson(writer, value_.receivedBySat)
    writer.name("receivedDate")
    receivedDateAdapter.toJson(writer, value_.receivedDate)
    writer.name("transmissionType")
    intAdapter.toJson(writer, value_.transmissionType)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("content")
    // content is passed to its delegate even when null, so the key is always written.
    contentAdapter.toJson(writer, value_.content)
    writer.endObject()
  }

  /**
   * The capacity 35 is 21 characters of prefix, plus 13 for "SecMessageLog", plus 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SecMessageLog").append(')') }
}
