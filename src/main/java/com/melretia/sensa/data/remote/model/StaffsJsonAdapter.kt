/*
 * Converts the JSON object for Staffs to and from the Kotlin value through Moshi, reading and
 * writing five string properties with one shared String adapter. No property is required: fromJson
 * passes whatever it collected straight to the constructor, with null for any missing key.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class StaffsJsonAdapter(moshi: Moshi) : JsonAdapter<Staffs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "semId", "firstName",
            "lastName", "email")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * selectName returns a property's index in options, or -1 for an unknown name, whose name and
     * whole value are then skipped; a repeated key overwrites the earlier value.
     */
    public override fun fromJson(reader: JsonReader): Staffs? {
        var id: String? = null
        var semId: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = this.stringAdapter.fromJson(reader)
                1 -> semId = this.stringAdapter.fromJson(reader)
                2 -> firstName = this.stringAdapter.fromJson(reader)
                3 -> lastName = this.stringAdapter.fromJson(reader)
                4 -> email = this.stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Staffs(id, semId, firstName, lastName, email)
    }

    public override fun toJson(writer: JsonWriter, value: Staffs?) {
        // A null Staffs throws instead of becoming JSON null; wrap the adapter with nullSafe() to
        // allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("semId")
        this.stringAdapter.toJson(writer, value.semId)
        writer.name("firstName")
        this.stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        this.stringAdapter.toJson(writer, value.lastName)
        writer.name("email")
        this.stringAdapter.toJson(writer, value.email)
        writer.endObject()
    }

    /**
     * 28 is the exact length of "GeneratedJsonAdapter(Staffs)": 21 characters of prefix, 6 of name
     * and 1 closing parenthesis.
     */
    public override fun toString(): String = buildString(28) {
            append("GeneratedJsonAdapter(").append("Staffs").append(')')
        }
}
