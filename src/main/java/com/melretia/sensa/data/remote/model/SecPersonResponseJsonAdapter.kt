/*
 * Converts SecPersonResponse to and from a JSON object holding "total" and "items". fromJson
 * collects the two values in any order, skips keys it does not know, and checks after endObject
 * that both were present. toJson writes "total" and then "items", and it passes each list element
 * to the SecPerson adapter that Moshi resolves for the list type.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class SecPersonResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SecPersonResponse>() {
    /**
     * The list order fixes the selectName results: 0 means total and 1 means items.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total", "items")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
        emptySet(), "total")

    /**
     * Because the parameterized List type is resolved through Moshi, every element is read by
     * whatever adapter Moshi has registered for SecPerson.
     */
    private val itemsAdapter: JsonAdapter<List<SecPerson>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SecPerson::class.java),
            emptySet(), "items")

    public override fun fromJson(reader: JsonReader): SecPersonResponse {
        var total: Int? = null
        var items: List<SecPerson>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A -1 result means an unrecognised key, and both its name and its value are consumed
            // so that the loop stays aligned.
            when (reader.selectName(options)) {
                // A JSON null throws at once, whereas an absent key is reported only after the
                // whole object has been read.
                0 -> total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total",
                    "total", reader)

                1 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
                    "items", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty "items" array is valid and yields an empty list; only an absent or null array
        // fails.
        return SecPersonResponse(
            total = total ?: throw Util.missingProperty("total", "total", reader),
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: SecPersonResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.name("items")
        itemsAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SecPersonResponse").append(')')
    }
}
