/*
 * Converts SecDbConversationLog to and from a JSON object with eight required keys holding long,
 * string, int and boolean values. fromJson sends each key, by its index in options, to the
 * matching typed adapter. It throws on any explicit null and ignores unknown keys. After closing
 * the object it throws if any key never appeared. toJson writes every property in options order,
 * and the four adapters are fetched from Moshi once, at construction, then reused.
 */
package com.melretia.sensa.data.remote.model

class SecDbConversationLogJsonAdapter(
        moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<com.melretia.sensa.data.remote.model.SecDbConversationLog>() {
  /**
   * Indexes 0 to 7 follow this order and drive the when branches; a new property needs an entry
   * here, a branch, a local, a constructor argument and a write in toJson.
   */
  private val options: com.squareup.moshi.JsonReader.Options =
          com.squareup.moshi.JsonReader.Options.of("localId", "eid", "recipient", "type", "opened",
          "registered", "isInitiatedByMe", "name")

  /**
   * Used for localId only; a missing or null localId ends in an exception rather than a zero
   * default.
   */
  private val longAdapter: com.squareup.moshi.JsonAdapter<kotlin.Long> =
          moshi.adapter(kotlin.Long::class.java, kotlin.collections.emptySet(),
          "localId")

  private val stringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String> =
          moshi.adapter(kotlin.String::class.java, kotlin.collections.emptySet(), "eid")

  private val intAdapter: com.squareup.moshi.JsonAdapter<kotlin.Int> =
          moshi.adapter(kotlin.Int::class.java, kotlin.collections.emptySet(), "type")

  /**
   * One boolean adapter is reused for opened, registered and isInitiatedByMe.
   */
  private val booleanAdapter: com.squareup.moshi.JsonAdapter<kotlin.Boolean> =
          moshi.adapter(kotlin.Boolean::class.java, kotlin.collections.emptySet(),
          "opened")

  override fun fromJson(reader: com.squareup.moshi.JsonReader):
          com.melretia.sensa.data.remote.model.SecDbConversationLog {
    // Boxed nullable locals keep an absent key apart from 0 or false; otherwise a missing type
    // would look the same as type 0.
    var localId: kotlin.Long? = null
    var eid: kotlin.String? = null
    var recipient: kotlin.String? = null
    var type: kotlin.Int? = null
    var opened: kotlin.Boolean? = null
    var registered: kotlin.Boolean? = null
    var isInitiatedByMe: kotlin.Boolean? = null
    var name: kotlin.String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each branch throws on an explicit null, so a local holds null only when its key was
        // absent.
        0 -> localId = longAdapter.fromJson(reader) ?: throw
                com.squareup.moshi.internal.Util.unexpectedNull("localId", "localId", reader)
        1 -> eid = stringAdapter.fromJson(reader) ?: throw
                com.squareup.moshi.internal.Util.unexpectedNull("eid", "eid", reader)
        2 -> recipient = stringAdapter.fromJson(reader) ?: throw
                com.squareup.moshi.internal.Util.unexpectedNull("recipient", "recipient", reader)
        3 -> type = intAdapter.fromJson(reader) ?: throw
                com.squareup.moshi.internal.Util.unexpectedNull("type", "type", reader)
        4 -> opened = booleanAdapter.fromJson(reader) ?: throw
                com.squareup.moshi.internal.Util.unexpectedNull("opened", "opened", reader)
        5 -> registered = booleanAdapter.fromJson(reader) ?: throw
                com.squareup.moshi.internal.Util.unexpectedNull("registered", "registered", reader)
        // A repeated key, such as isInitiatedByMe appearing twice, just overwrites, so the later
        // value is kept.
        6 -> isInitiatedByMe = booleanAdapter.fromJson(reader) ?: throw
                com.squareup.moshi.internal.Util.unexpectedNull("isInitiatedByMe",
                "isInitiatedByMe", reader)
        7 -> name = stringAdapter.fromJson(reader) ?: throw
                com.squareup.moshi.internal.Util.unexpectedNull("name", "name", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any local still null throws through missingProperty, so an object with seven of the eight
    // keys is rejected whole and never partly filled.
    return com.melretia.sensa.data.remote.model.SecDbConversationLog(
        localId = localId ?: throw
                com.squareup.moshi.internal.Util.missingProperty("localId", "localId", reader),
        eid = eid ?: throw com.squareup.moshi.internal.Util.missingProperty("eid", "eid", reader),
        recipient = recipient ?: throw
                com.squareup.moshi.internal.Util.missingProperty("recipient", "recipient", reader),
        type = type ?: throw com.squareup.moshi.internal.Util.missingProperty("type", "type",
                reader),
        opened = opened ?: throw com.squareup.moshi.internal.Util.missingProperty("opened", "opened",
                reader),
        registered = registered ?: throw
                com.squareup.moshi.internal.Util.missingProperty("registered", "registered", reader),
        isInitiatedByMe = isInitiatedByMe ?: throw
                com.squareup.moshi.internal.Util.missingProperty("isInitiatedByMe",
                "isInitiatedByMe", reader),
        name = name ?: throw com.squareup.moshi.internal.Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter,
      value_: com.melretia.sensa.data.remote.model.SecDbConversationLog?) {
    if (value_ == null) {
      // A null log is rejected here; callers needing to write null must wrap the adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in options order, so output read back by fromJson maps each value to the
    // same property.
    writer.beginObject()
    writer.name("localId")
    longAdapter.toJson(writer, value_.localId)
    writer.name("eid")
    stringAdapter.toJson(writer, value_.eid)
    writer.name("recipient")
    stringAdapter.toJson(writer, value_.recipient)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("opened")
    booleanAdapter.toJson(writer, value_.opened)
    writer.name("registered")
    booleanAdapter.toJson(writer, value_.registered)
    writer.name("isInitiatedByMe")
    booleanAdapter.toJson(writer, value_.isInitiatedByMe)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  /**
   * Capacity 42 is the label's exact length: 21 + 20 + 1.
   */
  override fun toString(): kotlin.String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SecDbConversationLog").append(')') }
}
