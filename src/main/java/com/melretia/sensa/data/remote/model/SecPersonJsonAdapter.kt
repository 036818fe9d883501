/*
 * Maps SecPerson to and from a JSON object with eight keys. Six of them (id, semId, firstName,
 * lastName, email, isStaff) are required: a JSON null throws as soon as it is read, and an absent
 * key throws once the object has closed. location and lastLocationDate accept both null and
 * absence and then stay null. Reading fills local slots in any key order, and writing emits all
 * eight keys in one fixed order.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SecPersonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SecPerson>() {
    /**
     * Position in this list is the index that selectName returns below, so 0 is id and 7 is
     * lastLocationDate.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "semId", "firstName",
            "lastName", "email", "isStaff", "location", "lastLocationDate")

    /**
     * One non-null String adapter is shared by id, semId, firstName, lastName and email.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
        emptySet(), "isStaff")

    /**
     * Typed as Geometry?, so the value it reads is stored without any null check in fromJson.
     */
    private val geometryAdapter: JsonAdapter<Geometry?> = moshi.adapter(Geometry::class.java,
        emptySet(), "location")

    /**
     * Kept separate from stringAdapter because this field may be null and must not trigger
     * unexpectedNull.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "lastLocationDate")

    public override fun fromJson(reader: JsonReader): SecPerson {
        // Every slot starts as null, which means the key has not been seen yet; for isStaff this
        // keeps an absent key apart from false.
        var id: String? = null
        var semId: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var isStaff: Boolean? = null
        var location: Geometry? = null
        var lastLocationDate: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys outside options give -1 and are skipped with their values; when a key appears
            // twice, the later value replaces the earlier one.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)

                1 -> semId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("semId",
                        "semId", reader)

                2 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
                        "firstName", reader)

                3 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
                        "lastName", reader)

                4 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                        "email", reader)

                // A JSON null for isStaff is rejected instead of being read as false.
                5 -> isStaff = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isStaff",
                        "isStaff", reader)

                // A JSON null and a missing "location" key both leave location null.
                6 -> location = geometryAdapter.fromJson(reader)

                7 -> lastLocationDate = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required checks run in argument order, so when several keys are missing, the error
        // names the first of them from id through isStaff.
        return SecPerson(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            semId = semId ?: throw Util.missingProperty("semId", "semId", reader),
            firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
            lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader),
            isStaff = isStaff ?: throw Util.missingProperty("isStaff", "isStaff", reader),
            location = location,
            lastLocationDate = lastLocationDate
        )
    }

    public override fun toJson(writer: JsonWriter, value: SecPerson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("semId")
        stringAdapter.toJson(writer, value.semId)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("isStaff")
        booleanAdapter.toJson(writer, value.isStaff)
        writer.name("location")
        // Both nullable fields go through adapters that accept null, so a null value here does not
        // throw.
        geometryAdapter.toJson(writer, value.location)
        writer.name("lastLocationDate")
        nullableStringAdapter.toJson(writer, value.lastLocationDate)
        writer.endObject()
    }

    public override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("SecPerson").append(')')
    }
}
