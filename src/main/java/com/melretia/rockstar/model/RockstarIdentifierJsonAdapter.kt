/*
 * Reads and writes RockstarIdentifier as a JSON object whose identifiers key holds an array of
 * IdentifierValue objects. fromJson records in a bit mask whether identifiers was present. If it
 * was, fromJson calls the normal constructor. If it was not, fromJson calls Kotlin's synthetic
 * default-argument constructor so the property's empty-list default applies.
 */
package com.melretia.rockstar.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RockstarIdentifierJsonAdapter(moshi: Moshi) : JsonAdapter<RockstarIdentifier>() {
    private val options: JsonReader.Options = JsonReader.Options.of("identifiers")

    private val listAdapter: JsonAdapter<List<IdentifierValue>> =
        moshi.adapter<List<IdentifierValue>>(Types.newParameterizedType(List::class.java,
            IdentifierValue::class.java), emptySet(), "identifiers")

    /**
     * Found by reflection the first time identifiers is absent, then reused on later calls.
     */
    @Volatile
    private var constructorRef: Constructor<RockstarIdentifier>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): RockstarIdentifier {
        // Starts with every bit set. Bit 0 stands for identifiers and is cleared once that key is
        // read, so -1 becomes -2.
        var mask0 = -1
        reader.beginObject()
        var identifiers: List<IdentifierValue>? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    val value = this.listAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("identifiers", "identifiers", reader)
                    identifiers = value
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()

        // A mask of -2 means identifiers was read, so the cast cannot meet a null.
        if (mask0 == -2) {
            return RockstarIdentifier(identifiers as List<IdentifierValue>)
        }
        val localConstructorRef = this.constructorRef ?: RockstarIdentifier::class.java!!.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
            this.constructorRef = it
        }
        // With mask -1 and identifiers null, the constructor substitutes emptyList(). The trailing
        // null fills the DefaultConstructorMarker slot.
        return localConstructorRef.newInstance(
            identifiers,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: RockstarIdentifier?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("identifiers")
        this.listAdapter.toJson(writer, value_.identifiers)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(RockstarIdentifier)")
    }
}
