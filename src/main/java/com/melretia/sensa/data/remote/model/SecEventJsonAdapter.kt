/*
 * Converts a SecEvent to and from a JSON object of eight keys. It follows the same
 * read-then-validate pattern as the other adapters in this package. The list of participants and
 * the two message fields are delegated to adapters that Moshi resolves for SecPerson and
 * SecMessage. id, name, eid, from, type and closed are required. lastMessage and firstMessage may
 * be absent or null.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SecEventJsonAdapter(moshi: Moshi) : JsonAdapter<SecEvent>() {
    /**
     * Index order here must match the numbered branches in fromJson: for example, "from" is index
     * 3 and "closed" is 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "eid", "from", "type", "lastMessage", "firstMessage", "closed")
    /**
     * Shared by id, name and eid, which are all required strings.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Built from a parameterized List<SecPerson> type. It decodes the JSON array element by
     * element with whatever adapter Moshi has for SecPerson. An empty array yields an empty list,
     * which passes the null check.
     */
    private val fromAdapter: JsonAdapter<List<SecPerson>> = moshi.adapter(Types.newParameterizedType(List::class.java, SecPerson::class.java), emptySet(), "from")
    private val typeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")
    /**
     * Nullable, and shared by lastMessage and firstMessage, so either may be JSON null.
     */
    private val lastMessageAdapter: JsonAdapter<SecMessage?> = moshi.adapter(SecMessage::class.java, emptySet(), "lastMessage")
    private val closedAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "closed")

    override fun fromJson(reader: JsonReader): SecEvent {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var eid: String? = null
        var from: List<SecPerson>? = null
        var type: Int? = null
        var lastMessage: SecMessage? = null
        var firstMessage: SecMessage? = null
        var closed: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> { id = this.idAdapter.fromJson(reader); if (id == null) throw Util.unexpectedNull("id", "id", reader) }
                1 -> { name = this.idAdapter.fromJson(reader); if (name == null) throw Util.unexpectedNull("name", "name", reader) }
                2 -> { eid = this.idAdapter.fromJson(reader); if (eid == null) throw Util.unexpectedNull("eid", "eid", reader) }
                // A null "from" array is rejected. To show no participants, the JSON must send an
                // empty array.
                3 -> { from = this.fromAdapter.fromJson(reader); if (from == null) throw Util.unexpectedNull("from", "from", reader) }
                4 -> { type = this.typeAdapter.fromJson(reader); if (type == null) throw Util.unexpectedNull("type", "type", reader) }
                // No null check: an absent or null lastMessage leaves the field null. firstMessage
                // on the next line behaves the same way.
                5 -> { lastMessage = this.lastMessageAdapter.fromJson(reader) }
                6 -> { firstMessage = this.lastMessageAdapter.fromJson(reader) }
                // closed has no default. A payload without "closed" fails in the constructor call
                // below rather than being read as false.
                7 -> { closed = this.closedAdapter.fromJson(reader); if (closed == null) throw Util.unexpectedNull("closed", "closed", reader) }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return SecEvent(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            eid = eid ?: throw Util.missingProperty("eid", "eid", reader),
            from = from ?: throw Util.missingProperty("from", "from", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            lastMessage = lastMessage,
            firstMessage = firstMessage,
            closed = closed ?: throw Util.missingProperty("closed", "closed", reader),
        )
    }

    /**
     * Writes the keys in the same order as options. Both message keys are always written, even
     * when their values are null.
     */
    override fun toJson(writer: JsonWriter, value: SecEvent?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        this.idAdapter.toJson(writer, value.id)
        writer.name("name")
        this.idAdapter.toJson(writer, value.name)
        writer.name("eid")
        this.idAdapter.toJson(writer, value.eid)
        writer.name("from")
        this.fromAdapter.toJson(writer, value.from)
        writer.name("type")
        this.typeAdapter.toJson(writer, value.type)
        writer.name("lastMessage")
        this.lastMessageAdapter.toJson(writer, value.lastMessage)
        writer.name("firstMessage")
        this.lastMessageAdapter.toJson(writer, value.firstMessage)
        writer.name("closed")
        this.closedAdapter.toJson(writer, value.closed)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SecEvent)"
}
