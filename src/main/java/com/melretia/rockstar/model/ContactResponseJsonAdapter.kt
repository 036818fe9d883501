/*
 * Converts ContactResponse to and from a JSON object with the keys status, login and password,
 * using Moshi's reader and writer. fromJson matches each key against the options table and reads
 * its value through the Int or String adapter into a local. It builds the response only after the
 * object closes, so key order does not matter. toJson writes the three keys in a fixed order
 * through the same adapters.
 */
package com.melretia.rockstar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContactResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ContactResponse>() {
    /**
     * Position in this list sets the index that selectName returns and that the when branches
     * below match. A key not in the list gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "login", "password")

    private val statusAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "status")

    /**
     * One String adapter serves both login and password.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "login")

    override fun fromJson(reader: JsonReader): ContactResponse {
        reader.beginObject()
        var status: Int? = null
        var login: String? = null
        var password: String? = null
        while (reader.hasNext()) {
            // A key given twice keeps its last value, because each branch simply overwrites its
            // local.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    val value = this.statusAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("status", "status", reader)
                    status = value
                }

                1 -> {
                    val value = this.stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("login", "login", reader)
                    login = value
                }

                2 -> {
                    val value = this.stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("password", "password", reader)
                    password = value
                }
            }
        }
        reader.endObject()
        // All three keys are required. An absent key throws missingProperty here, while an
        // explicit JSON null already threw unexpectedNull during the loop.
        return ContactResponse(
            status ?: throw Util.missingProperty("status", "status", reader),
            login ?: throw Util.missingProperty("login", "login", reader),
            password ?: throw Util.missingProperty("password", "password", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ContactResponse?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("status")
        this.statusAdapter.toJson(writer, value_.status)
        writer.name("login")
        this.stringAdapter.toJson(writer, value_.login)
        writer.name("password")
        this.stringAdapter.toJson(writer, value_.password)
        writer.endObject()
    }

    /**
     * The capacity 37 is the exact length of the returned text.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(ContactResponse)")
    }
}
