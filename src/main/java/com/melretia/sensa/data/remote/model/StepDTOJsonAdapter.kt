/*
 * Maps the JSON object for StepDTO to and from the Kotlin data class, requiring all eleven
 * properties. fromJson reads keys in any order into nullable locals and rejects a key whose value
 * reads as null as soon as it is seen. Once the object closes, it rejects any property that never
 * appeared, and only then calls the constructor. toJson writes the properties back in declaration
 * order under the same key names. The String, list, Double and Int adapters are looked up once
 * when the adapter is built and reused on every call.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class StepDTOJsonAdapter(moshi: Moshi) : JsonAdapter<StepDTO>() {
    /**
     * The position of each name here is the number selectName returns, so the when branches below
     * must match this order: dateFrom is 0 and picture is 10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dateFrom", "dateTo",
            "description", "excursions", "geoloclat", "geoloclong", "icon", "locid", "name",
            "orderstep", "picture")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "dateFrom")

    /**
     * The element type ExcursionDTO is carried by Types.newParameterizedType, so Moshi resolves
     * the list adapter for that element type.
     */
    private val excursionsAdapter: JsonAdapter<List<ExcursionDTO>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ExcursionDTO::class.java),
            emptySet(), "excursions")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "geoloclat")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "orderstep")

    /**
     * Every property starts null so that, once the loop ends, null means the key was never
     * present; a repeated key keeps the last value read.
     */
    public override fun fromJson(reader: JsonReader): StepDTO {
        var dateFrom: String? = null
        var dateTo: String? = null
        var description: String? = null
        var excursions: List<ExcursionDTO>? = null
        var geoloclat: Double? = null
        var geoloclong: Double? = null
        var icon: String? = null
        var locid: String? = null
        var name: String? = null
        var orderstep: Int? = null
        var picture: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are dropped together with their whole value, so extra fields,
                    // even nested arrays or objects, do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is present with a JSON null fails here with unexpectedNull, naming
                // the Kotlin property and the JSON key, which are the same string for every field
                // of this class.
                0 -> {
                    dateFrom = stringAdapter.fromJson(reader)
                    if (dateFrom == null) {
                        throw Util.unexpectedNull("dateFrom", "dateFrom", reader)
                    }
                }
                1 -> {
                    dateTo = stringAdapter.fromJson(reader)
                    if (dateTo == null) {
                        throw Util.unexpectedNull("dateTo", "dateTo", reader)
                    }
                }
                2 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                }
                3 -> {
                    excursions = excursionsAdapter.fromJson(reader)
                    if (excursions == null) {
                        throw Util.unexpectedNull("excursions", "excursions", reader)
                    }
                }
                // Latitude and longitude share one Double adapter; for example {"geoloclat": 45.1}
                // stores 45.1 here, while {"geoloclat": null} throws at once.
                4 -> {
                    geoloclat = doubleAdapter.fromJson(reader)
                    if (geoloclat == null) {
                        throw Util.unexpectedNull("geoloclat", "geoloclat", reader)
                    }
                }
                5 -> {
                    geoloclong = doubleAdapter.fromJson(reader)
                    if (geoloclong == null) {
                        throw Util.unexpectedNull("geoloclong", "geoloclong", reader)
                    }
                }
                6 -> {
                    icon = stringAdapter.fromJson(reader)
                    if (icon == null) {
                        throw Util.unexpectedNull("icon", "icon", reader)
                    }
                }
                7 -> {
                    locid = stringAdapter.fromJson(reader)
                    if (locid == null) {
                        throw Util.unexpectedNull("locid", "locid", reader)
                    }
                }
                8 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                9 -> {
                    orderstep = intAdapter.fromJson(reader)
                    if (orderstep == null) {
                        throw Util.unexpectedNull("orderstep", "orderstep", reader)
                    }
                }
                10 -> {
                    picture = stringAdapter.fromJson(reader)
                    if (picture == null) {
                        throw Util.unexpectedNull("picture", "picture", reader)
                    }
                }
            }
        }
        reader.endObject()
        // These checks run in declaration order, so for input like {"name":"A"} the error reported
        // is for dateFrom, the first absent property, not for every absent one.
        if (dateFrom == null) {
            throw Util.missingProperty("dateFrom", "dateFrom", reader)
        }
        if (dateTo == null) {
            throw Util.missingProperty("dateTo", "dateTo", reader)
        }
        if (description == null) {
            throw Util.missingProperty("description", "description", reader)
        }
        if (excursions == null) {
            throw Util.missingProperty("excursions", "excursions", reader)
        }
        if (geoloclat == null) {
            throw Util.missingProperty("geoloclat", "geoloclat", reader)
        }
        if (geoloclong == null) {
            throw Util.missingProperty("geoloclong", "geoloclong", reader)
        }
        if (icon == null) {
            throw Util.missingProperty("icon", "icon", reader)
        }
        if (locid == null) {
            throw Util.missingProperty("locid", "locid", reader)
        }
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }
        if (orderstep == null) {
            throw Util.missingProperty("orderstep", "orderstep", reader)
        }
        if (picture == null) {
            throw Util.missingProperty("picture", "picture", reader)
        }
        // Each local is smart-cast to non-null by the checks above, which lets it be passed to the
        // non-null constructor parameters.
        return StepDTO(dateFrom, dateTo, description, excursions, geoloclat, geoloclong, icon,
                locid, name, orderstep, picture)
    }

    /**
     * A null value throws instead of writing JSON null; wrapping the adapter with nullSafe() is
     * the way to allow null.
     */
    public override fun toJson(writer: JsonWriter, value: StepDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dateFrom")
        stringAdapter.toJson(writer, value.dateFrom)
        writer.name("dateTo")
        stringAdapter.toJson(writer, value.dateTo)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("excursions")
        excursionsAdapter.toJson(writer, value.excursions)
        writer.name("geoloclat")
        doubleAdapter.toJson(writer, value.geoloclat)
        writer.name("geoloclong")
        doubleAdapter.toJson(writer, value.geoloclong)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("locid")
        stringAdapter.toJson(writer, value.locid)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("orderstep")
        intAdapter.toJson(writer, value.orderstep)
        writer.name("picture")
        stringAdapter.toJson(writer, value.picture)
        writer.endObject()
    }

    /**
     * 29 is the exact length of "GeneratedJsonAdapter(StepDTO)": 21 characters of prefix, 7 of
     * name and 1 closing parenthesis.
     */
    public override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("StepDTO").append(')')
        }
}
