/*
 * Converts a stored message-log record between JSON and SecDbMessageLog using Moshi's streaming
 * reader and writer. fromJson walks the object's keys and matches each to its slot in options. It
 * decodes the value with a per-type adapter into a nullable local, then builds the record after
 * the object closes. Nine fields are required and four may be null or absent. toJson writes all
 * thirteen keys in a fixed order. Several adapters are shared by fields of the same Kotlin type,
 * so one adapter field can serve up to three JSON keys.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SecDbMessageLogJsonAdapter(moshi: Moshi) : JsonAdapter<SecDbMessageLog>() {
    /**
     * Each name's position is the index that selectName returns, so the when branches 0 through 12
     * in fromJson depend on this exact order; inserting or reordering a name means renumbering
     * those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "localId", "type", "senderId", "parkId", "transmissionType",
        "creationDate", "sendDate", "latitude", "longitude", "rockstarId",
        "iridiumId", "conversationId", "remoteId",
    )

    private val localIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "localId")
    /**
     * Shared by type, parkId and transmissionType, which all decode as non-null Int.
     */
    private val typeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")
    /**
     * Shared by senderId, creationDate and sendDate; the dates are kept as raw strings and are not
     * parsed here.
     */
    private val senderIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "senderId")
    /**
     * Also decodes longitude.
     */
    private val latitudeAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "latitude")
    /**
     * Looked up by the boxed Long class so that a JSON null decodes to null instead of failing. It
     * is shared by rockstarId, conversationId and remoteId.
     */
    private val rockstarIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "rockstarId")
    /**
     * Declared nullable, and fromJson never null-checks its result, so a JSON null for iridiumId
     * is accepted.
     */
    private val iridiumIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "iridiumId")

    /**
     * A required key that appears with a null value fails at once with unexpectedNull. A required
     * key that never appears fails only after the whole object is read, with missingProperty. A
     * repeated key overwrites its local, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): SecDbMessageLog {
        reader.beginObject()
        // Every local starts as null. After the loop, null means either the key was absent or, for
        // the four optional fields, it held JSON null.
        var localId: Long? = null
        var type: Int? = null
        var senderId: String? = null
        var parkId: Int? = null
        var transmissionType: Int? = null
        var creationDate: String? = null
        var sendDate: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var rockstarId: Long? = null
        var iridiumId: String? = null
        var conversationId: Long? = null
        var remoteId: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    localId = this.localIdAdapter.fromJson(reader)
                    // This check is the same for every required field below it: it separates an
                    // explicit null from a missing key, which the constructor call reports
                    // separately.
                    if (localId == null) throw Util.unexpectedNull("localId", "localId", reader)
                }
                1 -> {
                    type = this.typeAdapter.fromJson(reader)
                    if (type == null) throw Util.unexpectedNull("type", "type", reader)
                }
                2 -> {
                    senderId = this.senderIdAdapter.fromJson(reader)
                    if (senderId == null) throw Util.unexpectedNull("senderId", "senderId", reader)
                }
                3 -> {
                    parkId = this.typeAdapter.fromJson(reader)
                    if (parkId == null) throw Util.unexpectedNull("parkId", "parkId", reader)
                }
                4 -> {
                    transmissionType = this.typeAdapter.fromJson(reader)
                    if (transmissionType == null) throw Util.unexpectedNull("transmissionType", "transmissionType", reader)
                }
                5 -> {
                    creationDate = this.senderIdAdapter.fromJson(reader)
                    if (creationDate == null) throw Util.unexpectedNull("creationDate", "creationDate", reader)
                }
                6 -> {
                    sendDate = this.senderIdAdapter.fromJson(reader)
                    if (sendDate == null) throw Util.unexpectedNull("sendDate", "sendDate", reader)
                }
                7 -> {
                    latitude = this.latitudeAdapter.fromJson(reader)
                    if (latitude == null) throw Util.unexpectedNull("latitude", "latitude", reader)
                }
                8 -> {
                    longitude = this.latitudeAdapter.fromJson(reader)
                    if (longitude == null) throw Util.unexpectedNull("longitude", "longitude", reader)
                }
                9 -> {
                    // Optional: no null check, and absence leaves rockstarId null.
                    rockstarId = this.rockstarIdAdapter.fromJson(reader)
                }
                10 -> {
                    iridiumId = this.iridiumIdAdapter.fromJson(reader)
                }
                11 -> {
                    conversationId = this.rockstarIdAdapter.fromJson(reader)
                }
                12 -> {
                    remoteId = this.rockstarIdAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys give -1. Skipping both the name and its value keeps the reader
                    // positioned at the next key, including when the value is a nested object or
                    // array.
                    reader.skipName(); reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, input that lacks "parkId" is read to its end and then fails here with
        // missingProperty for parkId. Input that lacks only "remoteId" builds a record with
        // remoteId null.
        return SecDbMessageLog(
            localId = localId ?: throw Util.missingProperty("localId", "localId", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            senderId = senderId ?: throw Util.missingProperty("senderId", "senderId", reader),
            parkId = parkId ?: throw Util.missingProperty("parkId", "parkId", reader),
            transmissionType = transmissionType ?: throw Util.missingProperty("transmissionType", "transmissionType", reader),
            creationDate = creationDate ?: throw Util.missingProperty("creationDate", "creationDate", reader),
            sendDate = sendDate ?: throw Util.missingProperty("sendDate", "sendDate", reader),
            latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
            rockstarId = rockstarId,
            iridiumId = iridiumId,
            conversationId = conversationId,
            remoteId = remoteId,
        )
    }

    override fun toJson(writer: JsonWriter, value: SecDbMessageLog?) {
        // A null record cannot be written directly; the message points callers to nullSafe(),
        // which handles the null before this method runs.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("localId"); this.localIdAdapter.toJson(writer, value.localId)
        writer.name("type"); this.typeAdapter.toJson(writer, value.type)
        writer.name("senderId"); this.senderIdAdapter.toJson(writer, value.senderId)
        writer.name("parkId"); this.typeAdapter.toJson(writer, value.parkId)
        writer.name("transmissionType"); this.typeAdapter.toJson(writer, value.transmissionType)
        writer.name("creationDate"); this.senderIdAdapter.toJson(writer, value.creationDate)
        writer.name("sendDate"); this.senderIdAdapter.toJson(writer, value.sendDate)
        writer.name("latitude"); this.latitudeAdapter.toJson(writer, value.latitude)
        writer.name("longitude"); this.latitudeAdapter.toJson(writer, value.longitude)
        // From here on, the nullable fields go through nullable adapters, so null values reach the
        // writer as JSON null rather than raising an error.
        writer.name("rockstarId"); this.rockstarIdAdapter.toJson(writer, value.rockstarId)
        writer.name("iridiumId"); this.iridiumIdAdapter.toJson(writer, value.iridiumId)
        writer.name("conversationId"); this.rockstarIdAdapter.toJson(writer, value.conversationId)
        writer.name("remoteId"); this.rockstarIdAdapter.toJson(writer, value.remoteId)
        writer.endObject()
    }

    /**
     * Label shown when this adapter appears in debug output or error messages.
     */
    override fun toString(): String = "GeneratedJsonAdapter(SecDbMessageLog)"
}
