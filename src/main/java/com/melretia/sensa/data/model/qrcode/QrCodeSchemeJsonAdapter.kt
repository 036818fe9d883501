/*
 * Converts QrCodeScheme to and from a JSON object with user_id and trip_id strings. Unknown keys
 * are skipped along with their values, both known keys are required, and toJson writes them in a
 * fixed order. It handles only these two fields, so a subclass instance passed to toJson loses its
 * extra fields, and fromJson always builds a plain QrCodeScheme.
 */
package com.melretia.sensa.data.model.qrcode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class QrCodeSchemeJsonAdapter(moshi: Moshi) : JsonAdapter<QrCodeScheme>() {
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "trip_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "user_id")

    override fun fromJson(reader: JsonReader): QrCodeScheme {
        reader.beginObject()
        var userId: String? = null
        var tripId: String? = null
        // Keys may come in any order, and a repeated key keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    val value = this.stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("user_id", "user_id", reader)
                    userId = value
                }

                1 -> {
                    val value_ = this.stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("trip_id", "trip_id", reader)
                    tripId = value_
                }
            }
        }
        reader.endObject()
        // A missing key throws missingProperty. A JSON null value already threw unexpectedNull in
        // the loop.
        return QrCodeScheme(
            userId ?: throw Util.missingProperty("user_id", "user_id", reader),
            tripId ?: throw Util.missingProperty("trip_id", "trip_id", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: QrCodeScheme?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("user_id")
        this.stringAdapter.toJson(writer, value_.user_id)
        writer.name("trip_id")
        this.stringAdapter.toJson(writer, value_.trip_id)
        writer.endObject()
    }

    /**
     * The capacity 34 is the exact length of the returned string.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(QrCodeScheme)")
    }
}
