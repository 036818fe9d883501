/*
 * Reads and writes SecTrackerLog as a JSON object with a single "log" key. Any other keys are
 * skipped, and both an explicit null and an absent "log" end in an exception. Writing always
 * produces exactly one key.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SecTrackerLogJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SecTrackerLog>() {
    private val options: JsonReader.Options = JsonReader.Options.of("log")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "log")

    public override fun fromJson(reader: JsonReader): SecTrackerLog {
        var log: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value throws here, while an absent key reaches missingProperty after the
                // loop. An empty string is accepted.
                0 -> log = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("log", "log",
                    reader)

                -1 -> {
                    // Both the name and its value are consumed so that hasNext continues at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "log" appears more than once, only the last value read reaches the constructor.
        return SecTrackerLog(
            log = log ?: throw Util.missingProperty("log", "log", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: SecTrackerLog?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("log")
        stringAdapter.toJson(writer, value.log)
        writer.endObject()
    }

    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("SecTrackerLog").append(')')
    }
}
