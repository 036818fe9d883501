/*
 * Converts SecAuthResponse to and from a JSON object of six optional strings plus an optional
 * nested auth object. fromJson reads each known key, hands auth to the SecAuthJwt adapter that
 * Moshi supplies, and clears one mask bit per key seen. If every key appeared it calls the
 * constructor directly. Otherwise it reflectively calls the Kotlin defaults constructor, cached
 * after first use, so missing parameters take their defaults. toJson writes all seven keys in a
 * fixed order.
 */
package com.melretia.sensa.data.remote.model

import java.lang.reflect.Constructor

class SecAuthResponseJsonAdapter(
        moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<com.melretia.sensa.data.remote.model.SecAuthResponse>() {
  /**
   * Positions 0 to 6 are both the when indexes and the mask bit numbers, so id is bit 0 and auth
   * is bit 6.
   */
  private val options: com.squareup.moshi.JsonReader.Options =
          com.squareup.moshi.JsonReader.Options.of("id", "semId", "username", "firstName",
          "lastName", "email", "auth")

  private val stringNullableAdapter: com.squareup.moshi.JsonAdapter<kotlin.String?> =
          moshi.adapter(kotlin.String::class.java, kotlin.collections.emptySet(), "id")

  /**
   * The nested auth object is read and written by whatever adapter Moshi resolves for SecAuthJwt,
   * so that adapter's rules apply inside it.
   */
  private val jwtNullableAdapter: com.squareup.moshi.JsonAdapter<com.melretia.sensa.data.remote.model.SecAuthJwt?> =
          moshi.adapter(com.melretia.sensa.data.remote.model.SecAuthJwt::class.java,
          kotlin.collections.emptySet(), "auth")

  @Volatile
  private var constructorRef: Constructor<com.melretia.sensa.data.remote.model.SecAuthResponse>? =
          null

  override fun fromJson(reader: com.squareup.moshi.JsonReader):
          com.melretia.sensa.data.remote.model.SecAuthResponse {
    var id: kotlin.String? = null
    var semId: kotlin.String? = null
    var username: kotlin.String? = null
    var firstName: kotlin.String? = null
    var lastName: kotlin.String? = null
    var email: kotlin.String? = null
    var auth: com.melretia.sensa.data.remote.model.SecAuthJwt? = null
    // All bits set means no parameter has been seen yet; each branch clears only its own bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringNullableAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          semId = stringNullableAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          username = stringNullableAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          firstName = stringNullableAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          lastName = stringNullableAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          email = stringNullableAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          auth = jwtNullableAdapter.fromJson(reader)
          // Clearing bit 6 uses 0xffffffbf; an explicit null auth still counts as present.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Seven keys clear bits 0 to 6 and leave 0xffffff80; a body lacking only email keeps bit 5,
    // gives 0xffffffa0 and takes the reflective path.
    return if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      com.melretia.sensa.data.remote.model.SecAuthResponse(
          id = id,
          semId = semId,
          username = username,
          firstName = firstName,
          lastName = lastName,
          email = email,
          auth = auth
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (we've got a masked value)
      val localConstructor: Constructor<com.melretia.sensa.data.remote.model.SecAuthResponse> =
              this.constructorRef ?:
              com.melretia.sensa.data.remote.model.SecAuthResponse::class.java.getDeclaredConstructor(
              kotlin.String::class.java,
              kotlin.String::class.java,
              kotlin.String::class.java,
              kotlin.String::class.java,
              kotlin.String::class.java,
              kotlin.String::class.java,
              com.melretia.sensa.data.remote.model.SecAuthJwt::class.java,
              kotlin.Int::class.javaPrimitiveType,
              com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // Arguments must follow the getDeclaredConstructor types above: the seven values, the mask
      // as a primitive int, then null for the marker parameter.
      localConstructor.newInstance(
          id,
          semId,
          username,
          firstName,
          lastName,
          email,
          auth,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter,
      value_: com.melretia.sensa.data.remote.model.SecAuthResponse?) {
    // Only the top-level value is rejected when null; a null auth inside it is handled by
    // jwtNullableAdapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties go to the nullable adapters, so the writer's serializeNulls setting decides
    // whether their keys appear.
    writer.beginObject()
    writer.name("id")
    stringNullableAdapter.toJson(writer, value_.id)
    writer.name("semId")
    stringNullableAdapter.toJson(writer, value_.semId)
    writer.name("username")
    stringNullableAdapter.toJson(writer, value_.username)
    writer.name("firstName")
    stringNullableAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    stringNullableAdapter.toJson(writer, value_.lastName)
    writer.name("email")
    stringNullableAdapter.toJson(writer, value_.email)
    writer.name("auth")
    jwtNullableAdapter.toJson(writer, value_.auth)
    writer.endObject()
  }

  /**
   * Capacity 37 is the label's exact length: 21 + 15 + 1.
   */
  override fun toString(): kotlin.String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SecAuthResponse").append(')') }
}
