/*
 * Reads and writes IdentifierValue as a JSON object with the string keys macAddress and
 * activationIdentifier. fromJson collects each known key into a nullable local and skips any other
 * key along with its value. It builds the object once the closing brace is read. toJson writes
 * both keys in that fixed order.
 */
package com.melretia.rockstar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IdentifierValueJsonAdapter(moshi: Moshi) : JsonAdapter<IdentifierValue>() {
    /**
     * selectName returns 0 for macAddress and 1 for activationIdentifier, which matches the when
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("macAddress", "activationIdentifier")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "macAddress")

    override fun fromJson(reader: JsonReader): IdentifierValue {
        reader.beginObject()
        var macAddress: String? = null
        var activationIdentifier: String? = null
        while (reader.hasNext()) {
            // Keys may come in any order. A repeated key overwrites the earlier value, so the last
            // one wins.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    val value = this.stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("macAddress", "macAddress", reader)
                    macAddress = value
                }

                1 -> {
                    val value = this.stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("activationIdentifier", "activationIdentifier",
                            reader)
                    activationIdentifier = value
                }
            }
        }
        reader.endObject()
        // Both fields must be present. A missing key throws missingProperty, while a JSON null
        // value already failed with unexpectedNull.
        return IdentifierValue(
            macAddress ?: throw Util.missingProperty("macAddress", "macAddress", reader),
            activationIdentifier ?: throw Util.missingProperty("activationIdentifier",
                "activationIdentifier", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: IdentifierValue?) {
        // Null input throws rather than writing a JSON null.
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("macAddress")
        this.stringAdapter.toJson(writer, value_.macAddress)
        writer.name("activationIdentifier")
        this.stringAdapter.toJson(writer, value_.activationIdentifier)
        writer.endObject()
    }

    /**
     * The capacity 37 is the exact length of the returned text.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(IdentifierValue)")
    }
}
