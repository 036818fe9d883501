/*
 * Converts SemResponse to and from a JSON object with a single optional event_id key. Unlike the
 * other message adapters, it accepts a missing key and a JSON null alike, and both give a null
 * event_id. Unknown keys are skipped, so a response carrying more fields still parses.
 */
package com.melretia.sensamessaging.api.model.sem

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON serializer for [SemResponse]
 */
class SemResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SemResponse>() {
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "event_id")

  override fun toString(): String = "GeneratedJsonAdapter(${"SemResponse"})"

  override fun fromJson(reader: JsonReader): SemResponse {
    var eventId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // No null check is made here, and no missing-property check is made after the loop. This
        // is why an object such as {} yields SemResponse(event_id = null).
        0 -> eventId = stringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return SemResponse(
      event_id = eventId
    )
  }

  override fun toJson(writer: JsonWriter, value_: SemResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event_id")
    // When event_id is null, the adapter writes a JSON null. Whether the key then appears in the
    // output depends on the writer's serializeNulls setting.
    stringAdapter.toJson(writer, value_.event_id)
    writer.endObject()
  }

  companion object {
    private val options: JsonReader.Options = JsonReader.Options.of("event_id")
  }
}
