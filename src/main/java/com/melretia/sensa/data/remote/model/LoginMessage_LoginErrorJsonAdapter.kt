/*
 * Converts LoginMessage.LoginError to and from a JSON object with a single required "value"
 * string. fromJson loops over the keys, reads "value" through valueAdapter, and skips every other
 * key along with its value. It builds the error once the object closes. toJson writes only that
 * key.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.internal.Util
import com.melretia.sensa.data.remote.model.LoginMessage.LoginError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class LoginMessage_LoginErrorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoginError>() {
  public val options: JsonReader.Options = JsonReader.Options.of("value")

  public val valueAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "value")

  public override fun fromJson(reader: JsonReader): LoginError {
    var value__: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for "value" fails here, while a missing key fails later at construction.
          // If the key repeats, the last value wins.
          value__ = valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LoginError(
        value = value__ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LoginError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    valueAdapter.toJson(writer, value_.value)

    writer.endObject()
  }

  /**
   * Capacity 45 is the exact length: 21 for the prefix, 23 for the name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("LoginMessage.LoginError").append(')')
    }
}
