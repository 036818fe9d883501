/*
 * Reads and writes the JSON object for ServiceDTO by hand with Moshi's streaming reader and
 * writer. A fixed key table maps seventeen names to indexes. Delegate adapters are built once in
 * the constructor and shared across fields of the same type. fromJson gathers each key into a
 * local nullable variable and skips unknown keys; after the object closes, it builds the DTO and
 * fails if a required key was absent. toJson writes every property back in the key-table order,
 * and geometry is the only key that may be absent or null.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Delegates are resolved from the given Moshi instance once at construction, so one adapter
 * instance can serve any number of reads and writes.
 */
class ServiceDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServiceDTO>() {
    /**
     * A name's position here is the index selectName returns in fromJson, so inserting or
     * reordering a name shifts every branch of the when below; for example, "geometry" is eighth,
     * hence index 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "alternatives", 
        "dateFrom",
        "dateTo",
        "description",
        "documents",
        "geoloclat",
        "geoloclong",
        "geometry",
        "icon",
        "idreservation",
        "idserviceEPP",
        "idservicelocality",
        "name",
        "servicelocality",
        "specific",
        "startHour",
        "thematic"
    )

    /**
     * Typed as List<Any?>, so alternatives entries are decoded into whatever generic values Moshi
     * produces for untyped JSON rather than into a model class.
     */
    private val alternativesAdapter: JsonAdapter<List<Any?>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Any::class.java),
        emptySet(), 
        "alternatives"
    )
    /**
     * One String adapter serves all seven string fields: dateFrom, dateTo, description, icon,
     * name, servicelocality and startHour. The "dateFrom" argument is just the field name given
     * with the lookup.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, 
        emptySet(), 
        "dateFrom"
    )
    private val documentsAdapter: JsonAdapter<List<DocumentDTO>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, DocumentDTO::class.java),
        emptySet(), 
        "documents"
    )
    /**
     * Shared by geoloclat and geoloclong.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.java, 
        emptySet(), 
        "geoloclat"
    )
    private val geometryAdapter: JsonAdapter<Geometry?> = moshi.adapter(
        Geometry::class.java, 
        emptySet(), 
        "geometry"
    )
    /**
     * Shared by idreservation, idserviceEPP, idservicelocality and thematic.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.java, 
        emptySet(), 
        "idreservation"
    )
    private val specificAdapter: JsonAdapter<SpecificDTO?> = moshi.adapter(
        SpecificDTO::class.java, 
        emptySet(), 
        "specific"
    )

    /**
     * Capacity 32 is the exact length of the result: 20 characters for "GeneratedJsonAdapter", 10
     * for "ServiceDTO" and 2 for the parentheses.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter").append('(').append("ServiceDTO").append(')')
    }

    /**
     * Expects the reader to be positioned at a JSON object, since beginObject throws otherwise.
     * Keys may arrive in any order, and if a key repeats, the last value read wins, because each
     * branch simply reassigns its local.
     */
    override fun fromJson(reader: JsonReader): ServiceDTO {
        // Locals start as null so that, after the loop, null on a required field means its key
        // never appeared.
        var alternatives: List<Any?>? = null
        var dateFrom: String? = null
        var dateTo: String? = null
        var description: String? = null
        var documents: List<DocumentDTO>? = null
        var geoloclat: Double? = null
        var geoloclong: Double? = null
        var geometry: Geometry? = null
        var icon: String? = null
        var idreservation: Int? = null
        var idserviceEPP: Int? = null
        var idservicelocality: Int? = null
        var name: String? = null
        var servicelocality: String? = null
        var specific: SpecificDTO? = null
        var startHour: String? = null
        var thematic: Int? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the next key against options and returns its index, or -1 when
            // the key is not in the table.
            when (reader.selectName(options)) {
                // An explicit JSON null on a required key fails here through unexpectedNull before
                // the rest of the object is read; for example, {"name": null} throws at the name
                // branch even if every other key is valid.
                0 -> alternatives = alternativesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "alternatives", 
                    "alternatives", 
                    reader
                )
                1 -> dateFrom = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "dateFrom", 
                    "dateFrom", 
                    reader
                )
                2 -> dateTo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "dateTo", 
                    "dateTo", 
                    reader
                )
                3 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "description", 
                    "description", 
                    reader
                )
                4 -> documents = documentsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "documents", 
                    "documents", 
                    reader
                )
                5 -> geoloclat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "geoloclat", 
                    "geoloclat", 
                    reader
                )
                6 -> geoloclong = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "geoloclong", 
                    "geoloclong", 
                    reader
                )
                // geometry has no null check, so "geometry": null and a missing geometry key both
                // leave it null.
                7 -> geometry = geometryAdapter.fromJson(reader)
                8 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "icon", 
                    "icon", 
                    reader
                )
                9 -> idreservation = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "idreservation", 
                    "idreservation", 
                    reader
                )
                10 -> idserviceEPP = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "idserviceEPP", 
                    "idserviceEPP", 
                    reader
                )
                11 -> idservicelocality = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "idservicelocality", 
                    "idservicelocality", 
                    reader
                )
                12 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name", 
                    "name", 
                    reader
                )
                13 -> servicelocality = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "servicelocality", 
                    "servicelocality", 
                    reader
                )
                14 -> specific = specificAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "specific", 
                    "specific", 
                    reader
                )
                15 -> startHour = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "startHour", 
                    "startHour", 
                    reader
                )
                16 -> thematic = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "thematic", 
                    "thematic", 
                    reader
                )
                -1 -> {
                    // On -1 the unmatched name is still pending, so it is skipped first and then
                    // its value, whatever its shape, which keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        // Consumes the closing brace; the required-key checks below run only after this, so an
        // absent key is reported once the whole object has been read.
        reader.endObject()
        
        // Arguments are passed by position, so their order must follow the constructor's parameter
        // order. A required local that is still null means its key was absent, and missingProperty
        // raises an error naming it. When several keys are missing, the first one in this list is
        // the one reported.
        return ServiceDTO(
            alternatives ?: throw Util.missingProperty("alternatives", "alternatives", reader),
            dateFrom ?: throw Util.missingProperty("dateFrom", "dateFrom", reader),
            dateTo ?: throw Util.missingProperty("dateTo", "dateTo", reader),
            description ?: throw Util.missingProperty("description", "description", reader),
            documents ?: throw Util.missingProperty("documents", "documents", reader),
            geoloclat ?: throw Util.missingProperty("geoloclat", "geoloclat", reader),
            geoloclong ?: throw Util.missingProperty("geoloclong", "geoloclong", reader),
            geometry,
            icon ?: throw Util.missingProperty("icon", "icon", reader),
            idreservation ?: throw Util.missingProperty("idreservation", "idreservation", reader),
            idserviceEPP ?: throw Util.missingProperty("idserviceEPP", "idserviceEPP", reader),
            idservicelocality ?: throw Util.missingProperty(
                "idservicelocality", 
                "idservicelocality", 
                reader
            ),
            name ?: throw Util.missingProperty("name", "name", reader),
            servicelocality ?: throw Util.missingProperty(
                "servicelocality", 
                "servicelocality", 
                reader
            ),
            specific ?: throw Util.missingProperty("specific", "specific", reader),
            startHour ?: throw Util.missingProperty("startHour", "startHour", reader),
            thematic ?: throw Util.missingProperty("thematic", "thematic", reader)
        )
    }

    /**
     * Unlike fromJson's result, the value here may arrive as null and is rejected; callers who
     * need null support wrap the adapter with nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value: ServiceDTO?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // All seventeen keys are written in the same order as the options table, each through the
        // delegate that fromJson uses for that key.
        writer.beginObject()
        writer.name("alternatives")
        alternativesAdapter.toJson(writer, value.alternatives)
        writer.name("dateFrom")
        stringAdapter.toJson(writer, value.dateFrom)
        writer.name("dateTo")
        stringAdapter.toJson(writer, value.dateTo)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("documents")
        documentsAdapter.toJson(writer, value.documents)
        writer.name("geoloclat")
        doubleAdapter.toJson(writer, value.geoloclat)
        writer.name("geoloclong")
        doubleAdapter.toJson(writer, value.geoloclong)
        writer.name("geometry")
        geometryAdapter.toJson(writer, value.geometry)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("idreservation")
        intAdapter.toJson(writer, value.idreservation)
        writer.name("idserviceEPP")
        intAdapter.toJson(writer, value.idserviceEPP)
        writer.name("idservicelocality")
        intAdapter.toJson(writer, value.idservicelocality)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("servicelocality")
        stringAdapter.toJson(writer, value.servicelocality)
        writer.name("specific")
        specificAdapter.toJson(writer, value.specific)
        writer.name("startHour")
        stringAdapter.toJson(writer, value.startHour)
        writer.name("thematic")
        intAdapter.toJson(writer, value.thematic)
        writer.endObject()
    }
}
