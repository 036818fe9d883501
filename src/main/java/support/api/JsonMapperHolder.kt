/*
 * Serialises objects to and from MessagePack through one lazily built Jackson mapper, and wraps
 * Jackson and I/O failures in JSONException. The string forms decode the binary bytes as
 * ISO-8859-1, which maps each byte to exactly one char and back. This lets fromJson recover the
 * exact bytes that toJson produced.
 */
package support.api

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.melretia.sensamessaging.format.dto.MessageDTO
import org.json.JSONException
import org.msgpack.jackson.dataformat.MessagePackFactory
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

object JsonMapperHolder {
    val mapper by lazy {
        ObjectMapper(MessagePackFactory()).apply {
            registerModule(KotlinModule.Builder().build())
            // Null properties are left out of the output. When reading, a lone value where a list
            // is expected becomes a one-element list, and an empty string given for an object
            // becomes null.
            setSerializationInclusion(JsonInclude.Include.NON_NULL)
            configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true)
            configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true)
        }
    }
    @JvmStatic
    fun toJson(obj: Any?): String {
        return try {
            String(mapper.writeValueAsBytes(obj), Charsets.ISO_8859_1)
        } catch (e: UnsupportedEncodingException) {
            throw JSONException(e.message)
        } catch (e: JsonProcessingException) {
            throw JSONException(e.message)
        }
    }
    @JvmStatic
    fun toJsonBytes(obj: Any): ByteArray {
        return try {
            mapper.writeValueAsBytes(obj)
        } catch (e: JsonProcessingException) {
            throw JSONException(e.message)
        }
    }
    @JvmStatic
    fun fromJson(json: String): Any {
        return try {
            // Reading always targets MessageDTO, whatever type was written.
            mapper.readValue(json.toByteArray(Charset.forName("ISO-8859-1")), MessageDTO::class.java)
        } catch (e: IOException) {
            throw JSONException(e.message)
        }
    }

}
