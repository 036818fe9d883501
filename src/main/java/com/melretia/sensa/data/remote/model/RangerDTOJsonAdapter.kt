/*
 * Converts RangerDTO to and from a JSON object keyed email, firstname, lastname, semid and
 * username. fromJson matches each key against a prebuilt options table and collects values into
 * nullable locals. It builds the object only after the whole JSON object has been consumed. toJson
 * writes the five keys in a fixed order, and both directions share one String adapter taken from
 * Moshi at construction.
 */
package com.melretia.sensa.data.remote.model

class RangerDTOJsonAdapter(
        moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<com.melretia.sensa.data.remote.model.RangerDTO>() {
  /**
   * This order fixes the indexes selectName returns: 0 is email and 4 is username, matching the
   * when branches below, so reordering one without the other swaps fields.
   */
  private val options: com.squareup.moshi.JsonReader.Options =
          com.squareup.moshi.JsonReader.Options.of("email", "firstname", "lastname", "semid",
          "username")

  private val stringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String> =
          moshi.adapter(kotlin.String::class.java, kotlin.collections.emptySet(), "email")

  override fun fromJson(reader: com.squareup.moshi.JsonReader):
          com.melretia.sensa.data.remote.model.RangerDTO {
    // Each local stays null until its key is seen, which is how an absent key is detected after
    // the loop.
    var email: kotlin.String? = null
    var firstname: kotlin.String? = null
    var lastname: kotlin.String? = null
    var semid: kotlin.String? = null
    var username: kotlin.String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once through unexpectedNull, and a repeated key
        // overwrites the earlier value, so the last occurrence wins.
        0 -> email = stringAdapter.fromJson(reader) ?: throw
                com.squareup.moshi.internal.Util.unexpectedNull("email", "email", reader)
        1 -> firstname = stringAdapter.fromJson(reader) ?: throw
                com.squareup.moshi.internal.Util.unexpectedNull("firstname", "firstname", reader)
        2 -> lastname = stringAdapter.fromJson(reader) ?: throw
                com.squareup.moshi.internal.Util.unexpectedNull("lastname", "lastname", reader)
        3 -> semid = stringAdapter.fromJson(reader) ?: throw
                com.squareup.moshi.internal.Util.unexpectedNull("semid", "semid", reader)
        4 -> username = stringAdapter.fromJson(reader) ?: throw
                com.squareup.moshi.internal.Util.unexpectedNull("username", "username", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes nested objects or arrays, so extra fields are passed over
          // without derailing the read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key never seen is still null here and makes missingProperty throw, so all five keys are
    // required; an object lacking only semid still fails.
    return com.melretia.sensa.data.remote.model.RangerDTO(
        email = email ?: throw
                com.squareup.moshi.internal.Util.missingProperty("email", "email", reader),
        firstname = firstname ?: throw
                com.squareup.moshi.internal.Util.missingProperty("firstname", "firstname", reader),
        lastname = lastname ?: throw
                com.squareup.moshi.internal.Util.missingProperty("lastname", "lastname", reader),
        semid = semid ?: throw
                com.squareup.moshi.internal.Util.missingProperty("semid", "semid", reader),
        username = username ?: throw
                com.squareup.moshi.internal.Util.missingProperty("username", "username", reader)
    )
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter,
      value_: com.melretia.sensa.data.remote.model.RangerDTO?) {
    // The adapter never writes a JSON null for the whole object; a nullable value must go through
    // nullSafe(), as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("firstname")
    stringAdapter.toJson(writer, value_.firstname)
    writer.name("lastname")
    stringAdapter.toJson(writer, value_.lastname)
    writer.name("semid")
    stringAdapter.toJson(writer, value_.semid)
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.endObject()
  }

  /**
   * Capacity 31 is the label's exact length: 21 characters of prefix, 9 for RangerDTO and 1 for
   * the closing parenthesis.
   */
  override fun toString(): kotlin.String = buildString(31) {
      append("GeneratedJsonAdapter(").append("RangerDTO").append(')') }
}
