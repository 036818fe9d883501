/*
 * Converts LoginResponse to and from JSON with optional "result" and "message" keys. The integer
 * goes through a boxed Int adapter, so a missing result stays null. The message is handed to
 * whatever adapter Moshi supplies for the sealed LoginMessage type.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class LoginResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoginResponse>() {
  public val options: JsonReader.Options = JsonReader.Options.of("result", "message")

  public val resultAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "result")

  /**
   * The annotation on LoginMessage turns off code generation, so this lookup relies on the Moshi
   * instance's own factories to handle the sealed type.
   */
  public val messageAdapter: JsonAdapter<LoginMessage?> = moshi.adapter(LoginMessage::class.java,
      emptySet(), "message")

  public override fun fromJson(reader: JsonReader): LoginResponse {
    var result: Int? = null
    var message: LoginMessage? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Repeated keys simply overwrite, so the last occurrence of result or message is kept.
        0 -> result = resultAdapter.fromJson(reader)
        1 -> message = messageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LoginResponse(
        result = result,
        message = message
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LoginResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    resultAdapter.toJson(writer, value_.result)

    writer.name("message")
    messageAdapter.toJson(writer, value_.message)

    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("LoginResponse").append(')')
    }
}
