/*
 * Converts SpecieDTO to and from JSON with Moshi's streaming reader and writer. Keys are matched
 * against a five-name table. The four strings share one delegate, and the description list has its
 * own. Every key is required and may not be null, while unknown keys are skipped.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SpecieDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpecieDTO>() {
    /**
     * Index order here drives the when branches in fromJson: "description" is 0 and "source" is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "description",
        "eppid",
        "icon",
        "name",
        "source"
    )

    /**
     * Decodes the description array element by element as DescriptionDTO values.
     */
    private val descriptionsAdapter: JsonAdapter<List<DescriptionDTO>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, DescriptionDTO::class.java),
        emptySet(),
        "description"
    )
    /**
     * Used for eppid, icon, name and source alike; "eppid" is just the field name given with the
     * lookup.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "eppid"
    )

    /**
     * 31 is the exact result length: 20 characters for "GeneratedJsonAdapter", 9 for "SpecieDTO"
     * and 2 for the parentheses.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter").append('(').append("SpecieDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): SpecieDTO {
        // The local is named descriptions, but the JSON key and constructor parameter are
        // description.
        var descriptions: List<DescriptionDTO>? = null
        var eppid: String? = null
        var icon: String? = null
        var name: String? = null
        var source: String? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the five keys throws at once via unexpectedNull instead
                // of being stored; a repeated key overwrites the earlier value.
                0 -> descriptions = descriptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "description",
                    "description",
                    reader
                )
                1 -> eppid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "eppid",
                    "eppid",
                    reader
                )
                2 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "icon",
                    "icon",
                    reader
                )
                3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader
                )
                4 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "source",
                    "source",
                    reader
                )
                -1 -> {
                    // The unmatched name is skipped before its value so the next hasNext and
                    // selectName start at a fresh key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        // Named arguments make constructor order irrelevant; a key that never appeared leaves its
        // local null, and missingProperty reports it, checking description first.
        return SpecieDTO(
            description = descriptions ?: throw Util.missingProperty(
                "description",
                "description",
                reader
            ),
            eppid = eppid ?: throw Util.missingProperty("eppid", "eppid", reader),
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            source = source ?: throw Util.missingProperty("source", "source", reader)
        )
    }

    /**
     * Null is rejected rather than written; wrap the adapter with nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value: SpecieDTO?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // The five keys are written in the same order as the options table.
        writer.run {
            beginObject()
            name("description")
            descriptionsAdapter.toJson(writer, value.description)
            name("eppid")
            stringAdapter.toJson(writer, value.eppid)
            name("icon")
            stringAdapter.toJson(writer, value.icon)
            name("name")
            stringAdapter.toJson(writer, value.name)
            name("source")
            stringAdapter.toJson(writer, value.source)
            endObject()
        }
    }
}
