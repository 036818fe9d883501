/*
 * Converts TouristInfoWS to and from a JSON object. Moshi finds this class via the model's
 * @JsonClass(generateAdapter = true) marker and this JsonAdapter-suffixed name. fromJson reads the
 * keys once, decoding parkid_id with parkIdAdapter and tourists with touristsAdapter, whose
 * elements Moshi decodes with the TouristWS adapter. The model is built only after endObject.
 * toJson writes parkid_id and then tourists.
 */
package com.melretia.sensamessaging.api.model.seca

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TouristInfoWSJsonAdapter(moshi: Moshi) : JsonAdapter<TouristInfoWS>() {
  private val options: JsonReader.Options = JsonReader.Options.of("parkid_id", "tourists")

  private val parkIdAdapter: JsonAdapter<String> =
			moshi.adapter(String::class.java, emptySet(), "parkId")

  private val touristsAdapter: JsonAdapter<List<TouristWS>> =
			moshi.adapter(Types.newParameterizedType(List::class.java, TouristWS::class.java),
							emptySet(), "tourists")

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): TouristInfoWS? {
    reader.beginObject()
    var parkId: String? = null
    var tourists: List<TouristWS>? = null
    while (reader.hasNext()) {
      // Keys are matched by their index in options: 0 is parkid_id, 1 is tourists, and -1 is
      // anything else. So {"parkid_id":"p","tourists":[],"x":{}} skips x.
      when (reader.selectName(options)) {
        0 -> {
          parkId = parkIdAdapter.fromJson(reader)
          if (parkId == null) {
            throw Util.unexpectedNull("parkId", "parkid_id", reader)
          }
        }
        1 -> {
          tourists = touristsAdapter.fromJson(reader)
          if (tourists == null) {
            throw Util.unexpectedNull("tourists", "tourists", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also drops nested arrays or objects, leaving the reader at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TouristInfoWS(
					    parkId = parkId ?: throw Util.missingProperty("parkId", "parkid_id", reader),
					    tourists = tourists ?: throw Util.missingProperty("tourists", "tourists", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TouristInfoWS?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("parkid_id")
    parkIdAdapter.toJson(writer, value.parkId)
    writer.name("tourists")
    touristsAdapter.toJson(writer, value.tourists)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TouristInfoWS)"
}
