/*
 * Reads and writes StaffResponse JSON with two optional keys. The items array goes through a
 * List<Staffs> adapter obtained from Moshi. An absent or null key simply yields null, and unknown
 * keys are skipped.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StaffResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StaffResponse>() {
    /**
     * Index 0 is "total" and index 1 is "items", matching the when branches in fromJson.
     */
    val options: JsonReader.Options = JsonReader.Options.of("total", "items")

    val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "total")
    
    val itemsAdapter: JsonAdapter<List<Staffs>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Staffs::class.java),
        emptySet(),
        "items"
    )

    /**
     * 35 is the exact result length: 20 characters for "GeneratedJsonAdapter", 13 for
     * "StaffResponse" and 2 for the parentheses.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter").append('(').append("StaffResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): StaffResponse {
        var total: Int? = null
        var items: List<Staffs>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null checks apply, so an empty object {} returns StaffResponse(null, null)
                // without error.
                0 -> total = intAdapter.fromJson(reader)
                1 -> items = itemsAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched name is skipped before its value so the loop stays aligned on
                    // keys.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return StaffResponse(
            total = total,
            items = items
        )
    }

    /**
     * Null is rejected rather than written; wrap the adapter with nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value: StaffResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.run {
            beginObject()
            name("total")
            intAdapter.toJson(writer, value.total)
            name("items")
            itemsAdapter.toJson(writer, value.items)
            endObject()
        }
    }
}
