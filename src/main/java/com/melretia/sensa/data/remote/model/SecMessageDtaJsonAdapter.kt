/*
 * Converts SecMessageDta, a four-field object with keys ack, sat, rad and ref, to and from JSON.
 * Every field is optional: there are no null checks and no missing-key checks. Any subset of the
 * keys, including none, produces an object. Unknown keys are skipped and toJson always writes all
 * four keys.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SecMessageDtaJsonAdapter(moshi: Moshi) : JsonAdapter<SecMessageDta>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ack", "sat", "rad", "ref")
    /**
     * Looked up by the boxed Int class so that a JSON null decodes to null. It is shared by ack
     * and sat.
     */
    private val ackAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "ack")
    /**
     * Boxed Double adapter for rad, so a JSON null reads as null.
     */
    private val radAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "rad")
    private val refAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "ref")

    override fun fromJson(reader: JsonReader): SecMessageDta {
        reader.beginObject()
        var ack: Int? = null
        var sat: Int? = null
        var rad: Double? = null
        var ref: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // No branch checks for null, so a JSON null and an absent key both leave the field
                // null.
                0 -> ack = this.ackAdapter.fromJson(reader)
                1 -> sat = this.ackAdapter.fromJson(reader)
                2 -> rad = this.radAdapter.fromJson(reader)
                3 -> ref = this.refAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // For example, {} yields all four fields null, and {"sat":3} yields only sat set to 3.
        return SecMessageDta(ack = ack, sat = sat, rad = rad, ref = ref)
    }

    override fun toJson(writer: JsonWriter, value: SecMessageDta?) {
        // Only the object itself must be non-null; callers wrap the adapter with nullSafe() to
        // write a null SecMessageDta.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Null field values pass through the boxed adapters and are written as JSON null.
        writer.name("ack"); this.ackAdapter.toJson(writer, value.ack)
        writer.name("sat"); this.ackAdapter.toJson(writer, value.sat)
        writer.name("rad"); this.radAdapter.toJson(writer, value.rad)
        writer.name("ref"); this.refAdapter.toJson(writer, value.ref)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SecMessageDta)"
}
