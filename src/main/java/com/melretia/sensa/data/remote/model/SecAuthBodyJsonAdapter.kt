/*
 * Reads and writes SecAuthBody as a two-key JSON object of username and password, using one shared
 * String adapter. fromJson collects both values and skips unknown keys. It requires each value to
 * be present and non-null before constructing the body, and toJson emits username and then
 * password.
 */
package com.melretia.sensa.data.remote.model

class SecAuthBodyJsonAdapter(
        moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<com.melretia.sensa.data.remote.model.SecAuthBody>() {
  /**
   * Index 0 is username and index 1 is password, matching the when branches.
   */
  private val options: com.squareup.moshi.JsonReader.Options =
          com.squareup.moshi.JsonReader.Options.of("username", "password")

  private val stringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String> =
          moshi.adapter(kotlin.String::class.java, kotlin.collections.emptySet(), "username")

  override fun fromJson(reader: com.squareup.moshi.JsonReader):
          com.melretia.sensa.data.remote.model.SecAuthBody {
    var username: kotlin.String? = null
    var password: kotlin.String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null value throws immediately, while a missing key is only detected after endObject.
        0 -> username = stringAdapter.fromJson(reader) ?: throw
                com.squareup.moshi.internal.Util.unexpectedNull("username", "username", reader)
        1 -> password = stringAdapter.fromJson(reader) ?: throw
                com.squareup.moshi.internal.Util.unexpectedNull("password", "password", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Construction waits until the object is closed, so input such as {"username":"a"} fails on
    // the absent password.
    return com.melretia.sensa.data.remote.model.SecAuthBody(
        username = username ?: throw
                com.squareup.moshi.internal.Util.missingProperty("username", "username", reader),
        password = password ?: throw
                com.squareup.moshi.internal.Util.missingProperty("password", "password", reader)
    )
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter,
      value_: com.melretia.sensa.data.remote.model.SecAuthBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.endObject()
  }

  /**
   * Capacity 33 is the label's exact length: 21 + 11 + 1.
   */
  override fun toString(): kotlin.String = buildString(33) {
      append("GeneratedJsonAdapter(").append("SecAuthBody").append(')') }
}
