/*
 * Maps the JSON object for TripDTO to and from the data class, using one String adapter for both
 * properties.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class TripDTOJsonAdapter(moshi: Moshi) : JsonAdapter<TripDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tripid", "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "tripid")

    /**
     * No property is required: a missing key or a JSON null leaves that field null, so {} yields
     * TripDTO(null, null). Unknown keys are skipped, and a repeated key keeps its last value.
     */
    public override fun fromJson(reader: JsonReader): TripDTO {
        var tripid: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> tripid = this.stringAdapter.fromJson(reader)
                1 -> name = this.stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return TripDTO(tripid, name)
    }

    /**
     * A null TripDTO throws instead of becoming JSON null; wrap the adapter with nullSafe() to
     * allow it.
     */
    public override fun toJson(writer: JsonWriter, value: TripDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tripid")
        this.stringAdapter.toJson(writer, value.tripid)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    /**
     * 29 is the exact length of "GeneratedJsonAdapter(TripDTO)": 21 + 7 + 1 characters.
     */
    public override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("TripDTO").append(')')
        }
}
