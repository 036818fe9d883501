/*
 * Converts SecParkInfo objects to and from JSON objects with Moshi. The constructor resolves one
 * delegate per distinct field type, and a single String delegate is reused for four fields.
 * fromJson gathers keys into local variables in any order, skips unknown ones, and builds the
 * object after the closing brace. vulgarisName is the only field allowed to be null or absent. The
 * nested pages list is converted element by element through the adapter Moshi supplies for
 * SecParkInfoPage.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SecParkInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SecParkInfo>() {
  /**
   * The nine names are matched by position, so indices 0 to 8 in fromJson depend on this exact
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "secId", "type",
      "scientificName", "vulgarisName", "alienSpecie", "endangeredSpecie", "iconPreview", "pages")

  /**
   * Shared by id, type, scientificName and iconPreview.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val secIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "secId")

  /**
   * Reads a JSON object whose keys and values are all strings into a Map. It is also used when the
   * page description has the same shape.
   */
  private val vulgarisNameAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "vulgarisName")

  /**
   * Shared by alienSpecie and endangeredSpecie.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "alienSpecie")

  private val pagesAdapter: JsonAdapter<List<SecParkInfoPage>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SecParkInfoPage::class.java),
      emptySet(), "pages")

  /**
   * Each required key read as JSON null fails at once with unexpectedNull. A required key that
   * never appears fails after endObject with missingProperty.
   */
  override fun fromJson(reader: JsonReader): SecParkInfo {
    reader.beginObject()
    var id: String? = null
    var secId: Long? = null
    var type: String? = null
    var scientificName: String? = null
    var vulgarisName: Map<String, String>? = null
    var alienSpecie: Boolean? = null
    var endangeredSpecie: Boolean? = null
    var iconPreview: String? = null
    var pages: List<SecParkInfoPage>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> secId = secIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secId", "secId",
            reader)
        2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        3 -> scientificName = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("scientificName", "scientificName", reader)
        // No null check: "vulgarisName":null and a missing key both leave the map null.
        4 -> vulgarisName = vulgarisNameAdapter.fromJson(reader)
        5 -> alienSpecie = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("alienSpecie", "alienSpecie", reader)
        6 -> endangeredSpecie = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("endangeredSpecie", "endangeredSpecie", reader)
        7 -> iconPreview = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("iconPreview", "iconPreview", reader)
        // Each element of the pages array is read as a SecParkInfoPage. An empty array is
        // accepted, but null is not.
        8 -> pages = pagesAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("pages", "pages", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole nested value of an unknown key, so the loop resumes at the
          // next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, input with every key except pages throws missingProperty for pages, even though
    // all other values parsed.
    return SecParkInfo(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        secId = secId ?: throw Util.missingProperty("secId", "secId", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        scientificName = scientificName ?: throw Util.missingProperty("scientificName",
            "scientificName", reader),
        vulgarisName = vulgarisName,
        alienSpecie = alienSpecie ?: throw Util.missingProperty("alienSpecie", "alienSpecie",
            reader),
        endangeredSpecie = endangeredSpecie ?: throw Util.missingProperty("endangeredSpecie",
            "endangeredSpecie", reader),
        iconPreview = iconPreview ?: throw Util.missingProperty("iconPreview", "iconPreview",
            reader),
        pages = pages ?: throw Util.missingProperty("pages", "pages", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: SecParkInfo?) {
    // Null objects are rejected here; the nullSafe() wrapper is needed to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All nine keys are written in a fixed order. vulgarisName is passed to its delegate even when
    // it is null.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("secId")
    secIdAdapter.toJson(writer, value_.secId)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("scientificName")
    stringAdapter.toJson(writer, value_.scientificName)
    writer.name("vulgarisName")
    vulgarisNameAdapter.toJson(writer, value_.vulgarisName)
    writer.name("alienSpecie")
    booleanAdapter.toJson(writer, value_.alienSpecie)
    writer.name("endangeredSpecie")
    booleanAdapter.toJson(writer, value_.endangeredSpecie)
    writer.name("iconPreview")
    stringAdapter.toJson(writer, value_.iconPreview)
    writer.name("pages")
    pagesAdapter.toJson(writer, value_.pages)
    writer.endObject()
  }

  /**
   * The capacity 33 is 21 characters of prefix, plus 11 for "SecParkInfo", plus 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("SecParkInfo").append(')') }
}
