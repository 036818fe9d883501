/*
 * Converts ParkDTO to and from a JSON object. Nested values are delegated to adapters for
 * MaplayersDTO, ParkTimesDTO and a list of RangerDTO, while the three string and three integer
 * properties share one adapter per type. fromJson collects each key into a local variable and
 * skips unknown names. Only after endObject does it check that all eight required values arrived,
 * with park_times as the one optional key. toJson writes all nine keys in the order of the options
 * list.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ParkDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ParkDTO>() {
  /**
   * Order matters: selectName returns the position of the matched name, so accommodation_area is 0
   * and restricted_area is 8, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accommodation_area", "limits",
      "maplayers", "park_times", "parkid",
      "parkidEPP", "rangers", "restricted",
      "restricted_area")

  /**
   * One String adapter serves accommodation_area, limits and restricted_area.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "accommodation_area")

  private val maplayersAdapter: JsonAdapter<MaplayersDTO> =
      moshi.adapter<MaplayersDTO>(MaplayersDTO::class.java, emptySet(), "maplayers")

  /**
   * Nullable because park_times is optional, so a null or absent value leaves parkTimes null
   * without an error.
   */
  private val nullableParkTimesDTOAdapter: JsonAdapter<ParkTimesDTO?> =
      moshi.adapter<ParkTimesDTO?>(ParkTimesDTO::class.java, emptySet(), "park_times")

  /**
   * Requested with the primitive int class, unlike the boxed type used for nullable ints, and
   * shared by parkid, parkidEPP and restricted.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "parkid")

  /**
   * The parameterized List<RangerDTO> type lets Moshi choose the element adapter; rangers may
   * decode to an empty list but not to null.
   */
  private val listOfRangerDTOAdapter: JsonAdapter<List<RangerDTO>> =
      moshi.adapter<List<RangerDTO>>(Types.newParameterizedType(List::class.java,
      RangerDTO::class.java), emptySet(), "rangers")

  /**
   * The capacity of 29 equals the result length: 21 prefix characters, 7 for ParkDTO and one
   * parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("ParkDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): ParkDTO {
    var accommodationArea: String? = null
    var limits: String? = null
    var maplayers: MaplayersDTO? = null
    var parkTimes: ParkTimesDTO? = null
    var parkId: Int? = null
    var parkIdEPP: Int? = null
    var rangers: List<RangerDTO>? = null
    var restricted: Int? = null
    var restrictedArea: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each required branch throws at once when the JSON value is null, so {"limits":null}
        // fails here before any later key is read.
        0 -> accommodationArea = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("accommodation_area", "accommodation_area", reader)
        1 -> limits = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limits", "limits",
            reader)
        2 -> maplayers = maplayersAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("maplayers", "maplayers", reader)
        3 -> parkTimes = nullableParkTimesDTOAdapter.fromJson(reader)
        4 -> parkId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parkid", "parkid",
            reader)
        5 -> parkIdEPP = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parkidEPP",
            "parkidEPP", reader)
        6 -> rangers = listOfRangerDTOAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("rangers", "rangers", reader)
        7 -> restricted = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("restricted",
            "restricted", reader)
        8 -> restrictedArea = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("restricted_area", "restricted_area", reader)
        -1 -> {
          // selectName leaves an unknown name unconsumed, so the name and its whole value, nested
          // or not, are skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Required values are checked only after the object is fully read. A missing key such as
    // parkidEPP throws Util.missingProperty, and a repeated key has already overwritten its
    // earlier value.
    reader.endObject()
    return ParkDTO(
      accommodation_area = accommodationArea ?:
          throw Util.missingProperty("accommodation_area", "accommodation_area", reader),
      limits = limits ?: throw Util.missingProperty("limits", "limits", reader),
      maplayers = maplayers ?: throw Util.missingProperty("maplayers", "maplayers", reader),
      park_times = parkTimes,
      parkid = parkId ?: throw Util.missingProperty("parkid", "parkid", reader),
      parkidEPP = parkIdEPP ?: throw Util.missingProperty("parkidEPP", "parkidEPP", reader),
      rangers = rangers ?: throw Util.missingProperty("rangers", "rangers", reader),
      restricted = restricted ?: throw Util.missingProperty("restricted", "restricted", reader),
      restricted_area = restrictedArea ?:
          throw Util.missingProperty("restricted_area", "restricted_area", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value: ParkDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accommodation_area")
    stringAdapter.toJson(writer, value.accommodation_area)
    writer.name("limits")
    stringAdapter.toJson(writer, value.limits)
    writer.name("maplayers")
    maplayersAdapter.toJson(writer, value.maplayers)
    writer.name("park_times")
    nullableParkTimesDTOAdapter.toJson(writer, value.park_times)
    writer.name("parkid")
    intAdapter.toJson(writer, value.parkid)
    writer.name("parkidEPP")
    intAdapter.toJson(writer, value.parkidEPP)
    writer.name("rangers")
    listOfRangerDTOAdapter.toJson(writer, value.rangers)
    writer.name("restricted")
    intAdapter.toJson(writer, value.restricted)
    writer.name("restricted_area")
    stringAdapter.toJson(writer, value.restricted_area)
    writer.endObject()
  }
}
