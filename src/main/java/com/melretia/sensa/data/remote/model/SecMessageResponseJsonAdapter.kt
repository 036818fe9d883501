/*
 * Reads and writes SecMessageResponse as a JSON object with "total" and "items". Items go through
 * a List adapter that delegates each element to Moshi's SecMessage adapter. Both keys are required
 * and non-null on read. total is taken as given and is not compared with the list size.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SecMessageResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SecMessageResponse>() {
  /**
   * Index 0 is total and index 1 is items, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total", "items")

  private val totalAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")

  private val itemsAdapter: JsonAdapter<List<SecMessage>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SecMessage::class.java),
      emptySet(), "items")

  override fun fromJson(reader: JsonReader): SecMessageResponse {
    reader.beginObject()
    var total: Int? = null
    var items: List<SecMessage>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A duplicated key keeps its last value, and "total":null throws unexpectedNull.
        0 -> total = totalAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("total", "total", reader)
        1 -> items = itemsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("items", "items", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"items":[]} has no total and throws missingProperty for total.
    return SecMessageResponse(
        total = total ?: throw Util.missingProperty("total", "total", reader),
        items = items ?: throw Util.missingProperty("items", "items", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: SecMessageResponse?) {
    // Only non-null responses are written; use the nullSafe() wrapper for nulls.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    totalAdapter.toJson(writer, value_.total)
    writer.name("items")
    itemsAdapter.toJson(writer, value_.items)
    writer.endObject()
  }

  /**
   * The capacity 40 is 21 characters of prefix, plus 18 for "SecMessageResponse", plus 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SecMessageResponse").append(')') }
}
