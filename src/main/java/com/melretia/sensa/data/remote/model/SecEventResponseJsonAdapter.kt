/*
 * Decodes a JSON object with "total" and "items" into SecEventResponse, and encodes it back. Each
 * item in "items" is passed to the SecEvent adapter that Moshi resolves, so an invalid item fails
 * the whole response. Both keys must be present and non-null. Unknown keys are skipped.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SecEventResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SecEventResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("total", "items")
    private val totalAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")
    /**
     * List<SecEvent> adapter that decodes each array element in turn with the SecEvent adapter.
     */
    private val itemsAdapter: JsonAdapter<List<SecEvent>> = moshi.adapter(Types.newParameterizedType(List::class.java, SecEvent::class.java), emptySet(), "items")

    override fun fromJson(reader: JsonReader): SecEventResponse {
        reader.beginObject()
        var total: Int? = null
        var items: List<SecEvent>? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    total = this.totalAdapter.fromJson(reader)
                    if (total == null) throw Util.unexpectedNull("total", "total", reader)
                }
                1 -> {
                    // Any failure while reading a single event propagates from here and aborts the
                    // whole response.
                    items = this.itemsAdapter.fromJson(reader)
                    if (items == null) throw Util.unexpectedNull("items", "items", reader)
                }
                -1 -> {
                    reader.skipName(); reader.skipValue()
                }
            }
        }
        reader.endObject()
        // total is never compared with items.size. For example, total 40 with 20 items is
        // accepted, as is total 0 with a non-empty list.
        return SecEventResponse(
            total = total ?: throw Util.missingProperty("total", "total", reader),
            items = items ?: throw Util.missingProperty("items", "items", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SecEventResponse?) {
        // Callers that need null support must wrap this adapter with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("total")
        this.totalAdapter.toJson(writer, value.total)
        writer.name("items")
        // Each event is written back through the SecEvent adapter, so the output key order follows
        // that adapter.
        this.itemsAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SecEventResponse)"
}
