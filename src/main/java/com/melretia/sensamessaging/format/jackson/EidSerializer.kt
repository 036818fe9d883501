package com.melretia.sensamessaging.format.jackson

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.std.StdSerializer

/**
 * Writes the event ids as one comma-joined string, the form the servers use for eid; reading takes
 * the single string back as a one-element list.
 */
class EidSerializer : StdSerializer<List<String>>(List::class.java, false) {
    override fun serialize(value: List<String>, gen: JsonGenerator, provider: SerializerProvider) {
        gen.writeString(value.joinToString(","))
    }
}
