package com.melretia.sensamessaging.format.jackson

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.std.StdSerializer

/**
 * Writes the message id as a string, the form the servers use for mid.
 */
class MidSerializer : StdSerializer<Long>(Long::class.java) {
    override fun serialize(value: Long, gen: JsonGenerator, provider: SerializerProvider) {
        gen.writeString(value.toString())
    }
}
