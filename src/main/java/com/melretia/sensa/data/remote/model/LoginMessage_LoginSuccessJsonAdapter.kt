/*
 * Converts LoginMessage.LoginSuccess to and from a JSON object of four strings and a trip list.
 * Every property is optional. fromJson starts each one at null, overwrites it whenever its key
 * appears and skips keys it does not know, so an empty object yields a LoginSuccess with all
 * fields null. One shared string adapter serves all four name and contact fields. tripsAdapter
 * hands each trip element to whatever TripDTO adapter the Moshi instance provides.
 */
package com.melretia.sensa.data.remote.model

import com.melretia.sensa.data.remote.model.LoginMessage.LoginSuccess
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class LoginMessage_LoginSuccessJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoginSuccess>() {
  /**
   * Each key's position in this list is the index selectName returns, so 0 is travellerid and 4 is
   * trips.
   */
  public val options: JsonReader.Options = JsonReader.Options.of("travellerid", "firstname",
      "lastname", "email", "trips")

  public val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "travellerid")

  public val tripsAdapter: JsonAdapter<List<TripDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TripDTO::class.java), emptySet(),
      "trips")

  public override fun fromJson(reader: JsonReader): LoginSuccess {
    var travellerid: String? = null
    var firstname: String? = null
    var lastname: String? = null
    var email: String? = null
    var trips: List<TripDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> travellerid = stringAdapter.fromJson(reader)
        1 -> firstname = stringAdapter.fromJson(reader)
        2 -> lastname = stringAdapter.fromJson(reader)
        3 -> email = stringAdapter.fromJson(reader)
        4 -> trips = tripsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LoginSuccess(
        travellerid = travellerid,
        firstname = firstname,
        lastname = lastname,
        email = email,
        trips = trips
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LoginSuccess?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is passed to the writer even when null. Whether a null key actually appears in
    // the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("travellerid")
    stringAdapter.toJson(writer, value_.travellerid)

    writer.name("firstname")
    stringAdapter.toJson(writer, value_.firstname)

    writer.name("lastname")
    stringAdapter.toJson(writer, value_.lastname)

    writer.name("email")
    stringAdapter.toJson(writer, value_.email)

    writer.name("trips")
    tripsAdapter.toJson(writer, value_.trips)

    writer.endObject()
  }

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("LoginMessage.LoginSuccess").append(')')
    }
}
