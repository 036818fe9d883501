/*
 * Reads and writes ParkTimesDTO. opening_times goes to a list adapter for OpeningTimeDTO elements,
 * warning_times to a WarningTimesDTO adapter, and park_id is read as a String. All three keys are
 * required: fromJson throws on an explicit null while reading and on an absent key after
 * endObject. Any key not in options is skipped.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ParkTimesDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ParkTimesDTO>() {
  /**
   * Positions 0 to 2 here are the indexes that the when branches in fromJson match on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("opening_times", "park_id",
      "warning_times")

  /**
   * Each list element is decoded by the adapter Moshi supplies for OpeningTimeDTO, so a single
   * element lacking name, open_from or open_to fails the whole park times object.
   */
  private val listOfOpeningTimeDTOAdapter: JsonAdapter<List<OpeningTimeDTO>> =
      moshi.adapter<List<OpeningTimeDTO>>(Types.newParameterizedType(List::class.java,
      OpeningTimeDTO::class.java), emptySet(), "opening_times")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "park_id")

  private val warningTimesDTOAdapter: JsonAdapter<WarningTimesDTO> =
      moshi.adapter<WarningTimesDTO>(WarningTimesDTO::class.java, emptySet(), "warning_times")

  /**
   * The capacity of 34 is the exact result length: 21 prefix characters, 12 for ParkTimesDTO and
   * one parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ParkTimesDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): ParkTimesDTO {
    var openingTimes: List<OpeningTimeDTO>? = null
    var parkId: String? = null
    var warningTimes: WarningTimesDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> openingTimes = listOfOpeningTimeDTOAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("opening_times", "opening_times", reader)
        1 -> parkId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("park_id",
            "park_id", reader)
        2 -> warningTimes = warningTimesDTOAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("warning_times", "warning_times", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ParkTimesDTO(
      opening_times = openingTimes ?: throw Util.missingProperty("opening_times", "opening_times",
          reader),
      park_id = parkId ?: throw Util.missingProperty("park_id", "park_id", reader),
      warning_times = warningTimes ?: throw Util.missingProperty("warning_times", "warning_times",
          reader),
    )
  }

  override fun toJson(writer: JsonWriter, value: ParkTimesDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, and since no property here can be null, each
    // adapter always receives a value.
    writer.beginObject()
    writer.name("opening_times")
    listOfOpeningTimeDTOAdapter.toJson(writer, value.opening_times)
    writer.name("park_id")
    stringAdapter.toJson(writer, value.park_id)
    writer.name("warning_times")
    warningTimesDTOAdapter.toJson(writer, value.warning_times)
    writer.endObject()
  }
}
