/*
 * Converts MaplayersDTO to and from a JSON object whose "fauna", "flora" and "heritage" keys each
 * hold a list of SpecieDTO. All three keys share one list adapter, so they parse the same way.
 * Each key is optional and stays null when absent, and unknown keys are skipped with their values.
 * toJson writes the three names in that fixed order.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class MaplayersDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MaplayersDTO>() {
  public val options: JsonReader.Options = JsonReader.Options.of("fauna", "flora", "heritage")

  /**
   * The "fauna" argument only labels the lookup. The same instance also reads and writes flora and
   * heritage.
   */
  public val listAdapter: JsonAdapter<List<SpecieDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SpecieDTO::class.java), emptySet(),
      "fauna")

  public override fun fromJson(reader: JsonReader): MaplayersDTO {
    var fauna: List<SpecieDTO>? = null
    var flora: List<SpecieDTO>? = null
    var heritage: List<SpecieDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> fauna = listAdapter.fromJson(reader)
        1 -> flora = listAdapter.fromJson(reader)
        2 -> heritage = listAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MaplayersDTO(
        fauna = fauna,
        flora = flora,
        heritage = heritage
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MaplayersDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fauna")
    listAdapter.toJson(writer, value_.fauna)

    writer.name("flora")
    listAdapter.toJson(writer, value_.flora)

    writer.name("heritage")
    listAdapter.toJson(writer, value_.heritage)

    writer.endObject()
  }

  /**
   * Capacity 34 covers the 21-character prefix, 12 characters for the name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("MaplayersDTO").append(')')
    }
}
