/*
 * Converts Metadata to and from a JSON object with six keys. fromJson gathers each value into a
 * nullable local and checks the five required fields only after endObject. So a missing id, ref,
 * name, imageUrl or category surfaces as a missing-property error once the whole object has been
 * read. Only description may be absent or null. One string adapter is reused for all four required
 * string fields, and ref is read as a primitive long.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class MetadataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Metadata>() {
  /**
   * Indexes 0 to 5 follow this order, from description to category, and must stay aligned with the
   * when branches in fromJson.
   */
  public val options: JsonReader.Options = JsonReader.Options.of("description", "id", "ref",
      "name", "imageUrl", "category")

  /**
   * This differs from stringAdapter only in its declared nullability. Both come from the same
   * String lookup.
   */
  public val descriptionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  public val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  public val refAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "ref")

  public override fun fromJson(reader: JsonReader): Metadata {
    var description: String? = null
    var id: String? = null
    var ref: Long? = null
    var name: String? = null
    var imageUrl: String? = null
    var category: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> description = descriptionAdapter.fromJson(reader)
        1 -> {
          // An explicit null for a required key fails at once and names the key. For example,
          // {"id": null} throws before any later keys are read.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        2 -> {
          ref = refAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ref", "ref", reader)
        }
        3 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        4 -> {
          imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
              "imageUrl", reader)
        }
        5 -> {
          category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
              "category", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The elvis checks run in argument order. When several required keys are missing, the error
    // names the first one: id before ref, and ref before name.
    return Metadata(
        description = description,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        ref = ref ?: throw Util.missingProperty("ref", "ref", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
        category = category ?: throw Util.missingProperty("category", "category", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Metadata?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    descriptionAdapter.toJson(writer, value_.description)

    writer.name("id")
    stringAdapter.toJson(writer, value_.id)

    writer.name("ref")
    refAdapter.toJson(writer, value_.ref)

    writer.name("name")
    stringAdapter.toJson(writer, value_.name)

    writer.name("imageUrl")
    stringAdapter.toJson(writer, value_.imageUrl)

    writer.name("category")
    stringAdapter.toJson(writer, value_.category)

    writer.endObject()
  }

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Metadata").append(')')
    }
}
