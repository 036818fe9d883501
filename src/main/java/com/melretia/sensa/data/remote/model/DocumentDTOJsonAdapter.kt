/*
 * Reads and writes DocumentDTO JSON objects with Moshi. The per-type adapters are created once
 * from the Moshi instance and shared by fromJson and toJson. Reading scans the keys in any order
 * into nullable locals and rejects explicit nulls immediately. A missing key is rejected only
 * after endObject, when the DTO is built.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class DocumentDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DocumentDTO>() {
  /**
   * Index order matters: first is at 2 and icnodesc at 3, unlike the DescriptionDTO adapter, and
   * the when branches in fromJson follow these positions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description", "file", "first",
      "icnodesc", "order", "typefile")

  /**
   * This single String adapter serves description, file and typefile.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "first")

  /**
   * icnodesc elements stay untyped, so they come back as whatever Moshi produces for arbitrary
   * JSON values.
   */
  private val listOfObjectAdapter: JsonAdapter<List<Any>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
      "icnodesc")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "order")

  public override fun fromJson(reader: JsonReader): DocumentDTO {
    var description: String? = null
    var file_: String? = null
    var first: Boolean? = null
    var icnodesc: List<Any>? = null
    var order: Int? = null
    var typefile: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown key gives -1 and is skipped along with its value, so extra server fields are
      // ignored. A known key holding null throws unexpectedNull.
      when (reader.selectName(options)) {
        0 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        1 -> file_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("file_", "file",
            reader)
        2 -> first = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("first", "first",
            reader)
        3 -> icnodesc = listOfObjectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icnodesc",
            "icnodesc", reader)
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
    // Each field must have been seen; otherwise missingProperty throws. For example, a body with
    // only description and file fails on first.
    return DocumentDTO(
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        file = file_ ?: throw Util.missingProperty("file_", "file", reader),
        first = first ?: throw Util.missingProperty("first", "first", reader),
        icnodesc = icnodesc ?: throw Util.missingProperty("icnodesc", "icnodesc", reader),
        order = order ?: throw Util.missingProperty("order", "order", reader),
        typefile = typefile ?: throw Util.missingProperty("typefile", "typefile", reader)
    )
  }

  /**
   * The keys are written in declaration order with the same adapters used for reading, so fromJson
   * reads the output back into an equal DTO.
   */
  public override fun toJson(writer: JsonWriter, value_: DocumentDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("file")
    stringAdapter.toJson(writer, value_.file)
    writer.name("first")
    booleanAdapter.toJson(writer, value_.first)
    writer.name("icnodesc")
    listOfObjectAdapter.toJson(writer, value_.icnodesc)
    writer.name("order")
    intAdapter.toJson(writer, value_.order)
    writer.name("typefile")
    stringAdapter.toJson(writer, value_.typefile)
    writer.endObject()
  }

  /**
   * 33 matches the length of GeneratedJsonAdapter(DocumentDTO): 21 + 11 + 1 characters.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("DocumentDTO").append(')') }
}
