/*
 * Converts SpecificDTO to and from JSON where every property is optional. fromJson stores whatever
 * the delegates return, null included, skips unknown keys and never reports a missing key. toJson
 * writes all five keys in table order.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SpecificDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpecificDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "idspecific", 
        "packagedays", 
        "packagelei", 
        "packagerooms", 
        "places"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, 
        emptySet(), 
        "idspecific"
    )
    /**
     * javaObjectType requests the boxed Integer type, matching the nullable Int? property so JSON
     * null can pass through.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, 
        emptySet(), 
        "packagedays"
    )

    /**
     * 33 is the exact result length: 20 characters for "GeneratedJsonAdapter", 11 for
     * "SpecificDTO" and 2 for the parentheses.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter").append('(').append("SpecificDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): SpecificDTO {
        var idspecific: String? = null
        var packagedays: Int? = null
        var packagelei: Int? = null
        var packagerooms: String? = null
        var places: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null checks apply: an explicit JSON null and an absent key both end as null,
                // so {"packagedays": 3} gives packagedays 3 and the other four null.
                0 -> idspecific = stringAdapter.fromJson(reader)
                1 -> packagedays = intAdapter.fromJson(reader)
                2 -> packagelei = intAdapter.fromJson(reader)
                3 -> packagerooms = stringAdapter.fromJson(reader)
                4 -> places = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped, name first and then value, to keep the reader on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()
        
        // Because nothing is required, even an empty object {} yields a SpecificDTO with all five
        // properties null.
        return SpecificDTO(
            idspecific = idspecific,
            packagedays = packagedays,
            packagelei = packagelei,
            packagerooms = packagerooms,
            places = places
        )
    }

    /**
     * Null is rejected rather than written; wrap the adapter with nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value: SpecificDTO?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.run {
            beginObject()
            name("idspecific")
            stringAdapter.toJson(writer, value.idspecific)
            name("packagedays")
            intAdapter.toJson(writer, value.packagedays)
            name("packagelei")
            intAdapter.toJson(writer, value.packagelei)
            name("packagerooms")
            stringAdapter.toJson(writer, value.packagerooms)
            name("places")
            stringAdapter.toJson(writer, value.places)
            endObject()
        }
    }
}
