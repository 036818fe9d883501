/*
 * Reads and writes DescriptionDTO JSON objects with Moshi. Adapters for String, List<Any>, Boolean
 * and Int are fetched once in the constructor and reused for every call. fromJson fills a nullable
 * local per field while scanning the object in any key order, then checks that each one was set
 * before building the DTO. toJson emits the six keys in declaration order.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class DescriptionDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DescriptionDTO>() {
  /**
   * selectName returns indexes 0 to 5 in this order, which the when in fromJson depends on.
   * Reordering or inserting a name here means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description", "file", "icnodesc",
      "nofirst", "order", "typefile")

  /**
   * The same string adapter decodes description, file and typefile; the name passed here only
   * labels it in Moshi's error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val listOfObjectAdapter: JsonAdapter<List<Any>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
      "icnodesc")

  /**
   * The primitive boolean type is used, so nofirst can never hold null once decoded.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "nofirst")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "order")

  public override fun fromJson(reader: JsonReader): DescriptionDTO {
    var description: String? = null
    // The local is named file_ and the Util errors report that name, while the JSON key stays
    // file.
    var file_: String? = null
    var icnodesc: List<Any>? = null
    var nofirst: Boolean? = null
    var order: Int? = null
    var typefile: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may arrive in any order, and each match reads its value straight away. An explicit
      // null for any of the six keys throws unexpectedNull instead of leaving the local unset.
      when (reader.selectName(options)) {
        0 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        1 -> file_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("file_", "file",
            reader)
        2 -> icnodesc = listOfObjectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icnodesc",
            "icnodesc", reader)
        3 -> nofirst = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nofirst",
            "nofirst", reader)
        4 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order",
            reader)
        5 -> typefile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typefile",
            "typefile", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each elvis throws missingProperty when its key never appeared. For example, an object
    // without order fails even if the other five fields are valid.
    return DescriptionDTO(
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        file = file_ ?: throw Util.missingProperty("file_", "file", reader),
        icnodesc = icnodesc ?: throw Util.missingProperty("icnodesc", "icnodesc", reader),
        nofirst = nofirst ?: throw Util.missingProperty("nofirst", "nofirst", reader),
        order = order ?: throw Util.missingProperty("order", "order", reader),
        typefile = typefile ?: throw Util.missingProperty("typefile", "typefile", reader)
    )
  }

  /**
   * toJson writes nofirst and order from their Kotlin values, so the output always contains all
   * six keys.
   */
  public override fun toJson(writer: JsonWriter, value_: DescriptionDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("file")
    stringAdapter.toJson(writer, value_.file)
    writer.name("icnodesc")
    listOfObjectAdapter.toJson(writer, value_.icnodesc)
    writer.name("nofirst")
    booleanAdapter.toJson(writer, value_.nofirst)
    writer.name("order")
    intAdapter.toJson(writer, value_.order)
    writer.name("typefile")
    stringAdapter.toJson(writer, value_.typefile)
    writer.endObject()
  }

  /**
   * 36 is the length of GeneratedJsonAdapter(DescriptionDTO): 21 + 14 + 1 characters.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("DescriptionDTO").append(')') }
}
