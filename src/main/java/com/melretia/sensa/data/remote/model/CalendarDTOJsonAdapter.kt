/*
 * Reads and writes CalendarDTO JSON objects with Moshi. The constructor asks the Moshi instance
 * for one adapter per field type. fromJson walks the object and stores each known field in a
 * nullable local, then builds the DTO once the object ends. toJson writes the same four fields
 * back in a fixed order with the same adapters.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class CalendarDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CalendarDTO>() {
  /**
   * The position of each name here is the index that selectName returns, so 0 to 3 must stay in
   * step with the when branches in fromJson. Any other name yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date", "park", "services",
      "wellness")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "date")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "park")

  /**
   * Integer::class.java is the boxed type because list elements cannot be primitives; the result
   * is typed as List<Int>.
   */
  private val listOfIntegerAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Integer::class.java),
      emptySet(), "services")

  /**
   * Elements of wellness are decoded into whatever Moshi produces for an untyped value, such as
   * maps, strings or doubles.
   */
  private val listOfObjectAdapter: JsonAdapter<List<Any>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
      "wellness")

  public override fun fromJson(reader: JsonReader): CalendarDTO {
    var date: String? = null
    var park: Int? = null
    var services: List<Int>? = null
    var wellness: List<Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A field that is present but JSON null throws at once through unexpectedNull. A repeated
      // name just overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        1 -> park = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("park", "park", reader)
        2 -> services = listOfIntegerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("services",
            "services", reader)
        3 -> wellness = listOfObjectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wellness",
            "wellness", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields never seen in the object are still null here and throw missingProperty, so
    // {"date":"x","park":1} fails on services.
    return CalendarDTO(
        date = date ?: throw Util.missingProperty("date", "date", reader),
        park = park ?: throw Util.missingProperty("park", "park", reader),
        services = services ?: throw Util.missingProperty("services", "services", reader),
        wellness = wellness ?: throw Util.missingProperty("wellness", "wellness", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CalendarDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("park")
    intAdapter.toJson(writer, value_.park)
    writer.name("services")
    listOfIntegerAdapter.toJson(writer, value_.services)
    writer.name("wellness")
    listOfObjectAdapter.toJson(writer, value_.wellness)
    writer.endObject()
  }

  /**
   * The capacity 33 is the exact length of GeneratedJsonAdapter(CalendarDTO): 21 + 11 + 1
   * characters.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("CalendarDTO").append(')') }
}
