/*
 * Converts between a JSON object with eleven fixed keys and an ExcursionDTO, in both directions.
 * Reading walks the object once, matching each key against options and handing its value to a
 * shared per-type adapter. The DTO is built only after the closing brace, so all eleven keys must
 * appear with non-null values. Writing emits the same eleven keys in one fixed order through the
 * same adapters, whatever order they arrived in.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class ExcursionDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExcursionDTO>() {
  /**
   * The index of each name here is what selectName returns, so the when branches 0 to 10 in
   * fromJson depend on this exact order; inserting a key shifts every later branch.
   */
  val options: JsonReader.Options = JsonReader.Options.of(
    "description", "geoloclat",
    "geoloclong", "icon",
    "id", "locid",
    "mapstep", "name",
    "picture", "region",
    "services"
  )

  /**
   * One String adapter is shared by description, icon, locid, name, picture and region.
   */
  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(),
      "geoloclat")

  /**
   * Shared by id and mapstep.
   */
  val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
      "id")

  val integerListAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      Int::class.javaObjectType), emptySet(), "services")

  /**
   * Every local starts null so that, after the loop, null means the key never appeared; a key seen
   * twice keeps its last value.
   */
  override fun fromJson(reader: JsonReader): ExcursionDTO {
    var description: String? = null
    var geoloclat: Double? = null
    var geoloclong: Double? = null
    var icon: String? = null
    var id: Int? = null
    var locid: String? = null
    var mapstep: Int? = null
    var name: String? = null
    var picture: String? = null
    var region: String? = null
    var services: List<Int>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Example: for {"id":7,"extra":true}, "id" returns 4 and fills id, while "extra" returns -1
      // and is skipped.
      when (reader.selectName(options)) {
        // A key present with a JSON null fails here with unexpectedNull, which is a different
        // error from the missingProperty raised for a key that is absent.
        0 -> description = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("description", "description", reader)
        1 -> geoloclat = doubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("geoloclat", "geoloclat", reader)
        2 -> geoloclong = doubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("geoloclong", "geoloclong", reader)
        3 -> icon = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("icon", "icon", reader)
        4 -> id = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        5 -> locid = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("locid", "locid", reader)
        6 -> mapstep = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("mapstep", "mapstep", reader)
        7 -> name = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("name", "name", reader)
        8 -> picture = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("picture", "picture", reader)
        9 -> region = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("region", "region", reader)
        10 -> services = integerListAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("services", "services", reader)
        -1 -> {
          // selectName leaves an unknown name unread, so both the name and its whole value,
          // including nested arrays or objects, must be consumed before the next hasNext.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checked in parameter order, so when several keys are missing the error names description
    // first, then geoloclat, and so on.
    return ExcursionDTO(
        description = description ?: throw Util.missingProperty("description", "description", reader),
        geoloclat = geoloclat ?: throw Util.missingProperty("geoloclat", "geoloclat", reader),
        geoloclong = geoloclong ?: throw Util.missingProperty("geoloclong", "geoloclong", reader),
        icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        locid = locid ?: throw Util.missingProperty("locid", "locid", reader),
        mapstep = mapstep ?: throw Util.missingProperty("mapstep", "mapstep", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        picture = picture ?: throw Util.missingProperty("picture", "picture", reader),
        region = region ?: throw Util.missingProperty("region", "region", reader),
        services = services ?: throw Util.missingProperty("services", "services", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ExcursionDTO?) {
    if (value_ == null) {
      // Null input is rejected rather than written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("geoloclat")
    doubleAdapter.toJson(writer, value_.geoloclat)
    writer.name("geoloclong")
    doubleAdapter.toJson(writer, value_.geoloclong)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("locid")
    stringAdapter.toJson(writer, value_.locid)
    writer.name("mapstep")
    intAdapter.toJson(writer, value_.mapstep)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("picture")
    stringAdapter.toJson(writer, value_.picture)
    writer.name("region")
    stringAdapter.toJson(writer, value_.region)
    writer.name("services")
    integerListAdapter.toJson(writer, value_.services)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(ExcursionDTO)")
    }
}
