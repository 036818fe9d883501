/*
 * Reads and writes SecParkInfoPage as a JSON object with "description" and "picturePreview". Both
 * fields are optional, so fromJson never throws for a missing or null key. An empty object {}
 * yields a page with both values null. toJson always writes both keys in a fixed order, delegating
 * null values to the field adapters.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class SecParkInfoPageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SecParkInfoPage>() {
  /**
   * Index 0 is description and index 1 is picturePreview, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description", "picturePreview")

  /**
   * Maps a JSON object of string keys and string values, for example {"en":"text"}, to a Map.
   */
  private val descriptionAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "description")

  private val picturePreviewAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "picturePreview")

  override fun fromJson(reader: JsonReader): SecParkInfoPage {
    reader.beginObject()
    var description: Map<String, String>? = null
    var picturePreview: String? = null
    // When a key is repeated, the last occurrence wins. Unknown keys resolve to -1 and are
    // skipped.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> description = descriptionAdapter.fromJson(reader)
        1 -> picturePreview = picturePreviewAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The whole unknown value is consumed, keeping the reader on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The object is built without any missing-key checks, since both properties accept null.
    return SecParkInfoPage(
        description = description,
        picturePreview = picturePreview,
    )
  }

  override fun toJson(writer: JsonWriter, value_: SecParkInfoPage?) {
    // Direct null writes are rejected; the nullSafe() wrapper is needed for nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    descriptionAdapter.toJson(writer, value_.description)
    writer.name("picturePreview")
    picturePreviewAdapter.toJson(writer, value_.picturePreview)
    writer.endObject()
  }

  /**
   * The capacity 37 is 21 characters of prefix, plus 15 for "SecParkInfoPage", plus 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SecParkInfoPage").append(')') }
}
