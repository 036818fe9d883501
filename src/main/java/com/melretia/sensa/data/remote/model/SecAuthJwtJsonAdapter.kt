/*
 * Converts SecAuthJwt to and from JSON, where both keys are optional and may be null. fromJson
 * records in a bit mask which keys appeared. When both appeared it calls the constructor directly.
 * Otherwise it calls the Kotlin defaults constructor, found by reflection and cached in
 * constructorRef, and passes the mask so unseen parameters take their defaults.
 */
package com.melretia.sensa.data.remote.model

import java.lang.reflect.Constructor

class SecAuthJwtJsonAdapter(
        moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<com.melretia.sensa.data.remote.model.SecAuthJwt>() {
  private val options: com.squareup.moshi.JsonReader.Options =
          com.squareup.moshi.JsonReader.Options.of("jwt", "expiresIn")

  private val stringNullableAdapter: com.squareup.moshi.JsonAdapter<kotlin.String?> =
          moshi.adapter(kotlin.String::class.java, kotlin.collections.emptySet(), "jwt")

  @Volatile
  private var constructorRef: Constructor<com.melretia.sensa.data.remote.model.SecAuthJwt>? = null

  override fun fromJson(reader: com.squareup.moshi.JsonReader):
          com.melretia.sensa.data.remote.model.SecAuthJwt {
    var jwt: kotlin.String? = null
    var expiresIn: kotlin.String? = null
    // Starts with every bit set; clearing bit n records that parameter n came from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          jwt = stringNullableAdapter.fromJson(reader)
          // Clears bit 0 for jwt; a JSON null still counts as present and leaves jwt null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          expiresIn = stringNullableAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With both keys read, -1 loses bits 0 and 1 and becomes 0xfffffffc; any other value means a
    // key was absent.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      com.melretia.sensa.data.remote.model.SecAuthJwt(
          jwt = jwt,
          expiresIn = expiresIn
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (we've got a masked value)
      val localConstructor: Constructor<com.melretia.sensa.data.remote.model.SecAuthJwt> =
          this.constructorRef ?:
              com.melretia.sensa.data.remote.model.SecAuthJwt::class.java.getDeclaredConstructor(
              kotlin.String::class.java,
              kotlin.String::class.java,
              kotlin.Int::class.javaPrimitiveType,
              com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // The trailing null fills the marker parameter; bits still set in mask0 tell the constructor
      // which parameters get their defaults.
      localConstructor.newInstance(
          jwt,
          expiresIn,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter,
      value_: com.melretia.sensa.data.remote.model.SecAuthJwt?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("jwt")
    stringNullableAdapter.toJson(writer, value_.jwt)
    writer.name("expiresIn")
    stringNullableAdapter.toJson(writer, value_.expiresIn)
    writer.endObject()
  }

  override fun toString(): kotlin.String = buildString(32) {
      append("GeneratedJsonAdapter(").append("SecAuthJwt").append(')') }
}
