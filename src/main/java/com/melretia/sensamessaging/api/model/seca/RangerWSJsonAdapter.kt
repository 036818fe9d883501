/*
 * Converts RangerWS to and from a JSON object and is the adapter Moshi applies to each element of
 * the rangers list in RangerInfoWS. fromJson keeps one nullable local per property and fills them
 * in a single pass over the keys. It builds the model after endObject, so the key order in the
 * input does not matter. A JSON null for any key fails at once through unexpectedNull, and a
 * missing key fails at construction through missingProperty. toJson writes the five keys in
 * declaration order.
 */
package com.melretia.sensamessaging.api.model.seca

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RangerWSJsonAdapter(moshi: Moshi) : JsonAdapter<RangerWS>() {
    /**
     * The index selectName returns for a key is its place in this list, so the 0 to 4 branches
     * below depend on this order. The keys with spaces must match the input text exactly.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "semid",
        "username",
        "first name",
        "last name",
        "email"
    )

    /**
     * One shared String adapter serves all five properties because each is a non-null string. Each
     * branch rejects a null result itself.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "semId")

    override fun fromJson(reader: JsonReader): RangerWS? {
        reader.beginObject()
        var semId: String? = null
        var username: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    semId = stringAdapter.fromJson(reader)
                    if (semId == null) {
                        throw Util.unexpectedNull("semId", "semid", reader)
                    }
                }
                1 -> {
                    username = stringAdapter.fromJson(reader)
                    if (username == null) {
                        throw Util.unexpectedNull("username", "username", reader)
                    }
                }
                2 -> {
                    firstName = stringAdapter.fromJson(reader)
                    if (firstName == null) {
                        throw Util.unexpectedNull("firstName", "first name", reader)
                    }
                }
                3 -> {
                    lastName = stringAdapter.fromJson(reader)
                    if (lastName == null) {
                        throw Util.unexpectedNull("lastName", "last name", reader)
                    }
                }
                4 -> {
                    email = stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw Util.unexpectedNull("email", "email", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Named arguments are evaluated in the order written, so an object holding only {"first
        // name":"A"} reports semId, the first missing property checked.
        return RangerWS(
				        semId = semId ?: throw Util.missingProperty("semId", "semid", reader),
				        username = username ?: throw Util.missingProperty("username", "username", reader),
				        firstName = firstName ?: throw Util.missingProperty("firstName", "first name", reader),
				        lastName = lastName ?: throw Util.missingProperty("lastName", "last name", reader),
				        email = email ?: throw Util.missingProperty("email", "email", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RangerWS?) {
        // Callers that may pass null must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("semid")
        stringAdapter.toJson(writer, value.semId)
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("first name")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("last name")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RangerWS)"
}
