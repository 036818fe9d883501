/*
 * Converts TouristWS to and from a JSON object and is the element adapter Moshi uses for the
 * tourists list in TouristInfoWS. fromJson collects each property into a nullable local during one
 * pass over the keys, so the keys may come in any order. It checks that every property is present
 * when it constructs the model. A JSON null fails immediately through unexpectedNull, and an
 * absent key fails through missingProperty after endObject. toJson writes all five keys in
 * declaration order.
 */
package com.melretia.sensamessaging.api.model.seca

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TouristWSJsonAdapter(moshi: Moshi) : JsonAdapter<TouristWS>() {
    /**
     * The branch numbers in fromJson are positions in this list, so adding or reordering a key
     * means updating both. The keys with spaces must match the input text exactly.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "etp_uid",
        "sem_uid",
        "first name",
        "last name",
        "login"
    )

    /**
     * One String adapter is shared by all five properties, each of which is a non-null string.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "etpId")

    override fun fromJson(reader: JsonReader): TouristWS? {
        reader.beginObject()
        var etpId: String? = null
        var semId: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var login: String? = null
        while (reader.hasNext()) {
            // A duplicate key overwrites the earlier value, so {"login":"a","login":"b"} leaves
            // login as "b" before the other checks run.
            when (reader.selectName(options)) {
                0 -> {
                    etpId = stringAdapter.fromJson(reader)
                    if (etpId == null) {
                        throw Util.unexpectedNull("etpId", "etp_uid", reader)
                    }
                }
                1 -> {
                    semId = stringAdapter.fromJson(reader)
                    if (semId == null) {
                        throw Util.unexpectedNull("semId", "sem_uid", reader)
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
                    login = stringAdapter.fromJson(reader)
                    if (login == null) {
                        throw Util.unexpectedNull("login", "login", reader)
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
        // Arguments are checked in the order written, so an object holding only login reports
        // etpId as the missing property.
        return TouristWS(
				        etpId = etpId ?: throw Util.missingProperty("etpId", "etp_uid", reader),
				        semId = semId ?: throw Util.missingProperty("semId", "sem_uid", reader),
				        firstName = firstName ?: throw Util.missingProperty("firstName", "first name", reader),
				        lastName = lastName ?: throw Util.missingProperty("lastName", "last name", reader),
				        login = login ?: throw Util.missingProperty("login", "login", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TouristWS?) {
        // Null never reaches the writer. Callers with nullable values must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("etp_uid")
        stringAdapter.toJson(writer, value.etpId)
        writer.name("sem_uid")
        stringAdapter.toJson(writer, value.semId)
        writer.name("first name")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("last name")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("login")
        stringAdapter.toJson(writer, value.login)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TouristWS)"
}
