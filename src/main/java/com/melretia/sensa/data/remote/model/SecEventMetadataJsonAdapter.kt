/*
 * Maps a two-key JSON object, name and iconPath, to SecEventMetadata and back. Both keys are
 * required strings. A null value fails as soon as it is read. A missing key fails only after the
 * object closes. Unknown keys are skipped.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SecEventMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<SecEventMetadata>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "iconPath")
    /**
     * One String adapter serves both fields; the "name" argument only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): SecEventMetadata {
        reader.beginObject()
        var name: String? = null
        var iconPath: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> { name = this.stringAdapter.fromJson(reader); if (name == null) throw Util.unexpectedNull("name", "name", reader) }
                // An empty string passes here; only JSON null is rejected.
                1 -> { iconPath = this.stringAdapter.fromJson(reader); if (iconPath == null) throw Util.unexpectedNull("iconPath", "iconPath", reader) }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // For example, {"name":"x"} reads fine but then fails here with missingProperty for
        // iconPath.
        return SecEventMetadata(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            iconPath = iconPath ?: throw Util.missingProperty("iconPath", "iconPath", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SecEventMetadata?) {
        // Null must be handled by a nullSafe() wrapper before this method is reached.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("iconPath")
        this.stringAdapter.toJson(writer, value.iconPath)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SecEventMetadata)"
}
