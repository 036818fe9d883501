/*
 * Maps the JSON object for TeamMemberDTO to and from the data class, with all four string
 * properties required. fromJson collects values into nullable locals through one shared String
 * adapter. It fails at once on a JSON null and, after the object closes, on any key that never
 * appeared. toJson writes the four keys back in declaration order.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class TeamMemberDTOJsonAdapter(moshi: Moshi) : JsonAdapter<TeamMemberDTO>() {
    /**
     * Option order fixes the selectName indices: clientid is 0, email 1, firstname 2 and lastname
     * 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("clientid", "email",
            "firstname", "lastname")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "clientid")

    public override fun fromJson(reader: JsonReader): TeamMemberDTO {
        var clientid: String? = null
        var email: String? = null
        var firstname: String? = null
        var lastname: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys are skipped together with their values, so extra fields in
                    // the input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // Each branch rejects a present but null value immediately; a repeated key
                // overwrites the earlier value.
                0 -> {
                    clientid = this.stringAdapter.fromJson(reader)
                    if (clientid == null) {
                        throw Util.unexpectedNull("clientid", "clientid", reader)
                    }
                }
                1 -> {
                    email = this.stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw Util.unexpectedNull("email", "email", reader)
                    }
                }
                2 -> {
                    firstname = this.stringAdapter.fromJson(reader)
                    if (firstname == null) {
                        throw Util.unexpectedNull("firstname", "firstname", reader)
                    }
                }
                3 -> {
                    lastname = this.stringAdapter.fromJson(reader)
                    if (lastname == null) {
                        throw Util.unexpectedNull("lastname", "lastname", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Absence is reported in declaration order, so {"firstname":"A"} fails on clientid before
        // the other missing keys are checked.
        if (clientid == null) {
            throw Util.missingProperty("clientid", "clientid", reader)
        }
        if (email == null) {
            throw Util.missingProperty("email", "email", reader)
        }
        if (firstname == null) {
            throw Util.missingProperty("firstname", "firstname", reader)
        }
        if (lastname == null) {
            throw Util.missingProperty("lastname", "lastname", reader)
        }
        return TeamMemberDTO(clientid, email, firstname, lastname)
    }

    /**
     * Throws on a null value instead of writing JSON null; wrap the adapter with nullSafe() to
     * allow null.
     */
    public override fun toJson(writer: JsonWriter, value: TeamMemberDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clientid")
        this.stringAdapter.toJson(writer, value.clientid)
        writer.name("email")
        this.stringAdapter.toJson(writer, value.email)
        writer.name("firstname")
        this.stringAdapter.toJson(writer, value.firstname)
        writer.name("lastname")
        this.stringAdapter.toJson(writer, value.lastname)
        writer.endObject()
    }

    /**
     * 35 is the exact length of "GeneratedJsonAdapter(TeamMemberDTO)": 21 + 13 + 1 characters.
     */
    public override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("TeamMemberDTO").append(')')
        }
}
