/*
 * Converts a TripResponseDTO to and from a JSON object with required keys message and result,
 * handing the nested message to the TripMessage adapter that Moshi supplies.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TripResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<TripResponseDTO>() {
	
	val options: JsonReader.Options = 
		JsonReader.Options.of("message", "result")
	
	/**
	 * Resolved once at construction. Because TripMessage generates no adapter, which subtype a
	 * message becomes depends entirely on the adapter Moshi returns, and this constructor throws
	 * if Moshi cannot supply one.
	 */
	val messageAdapter: JsonAdapter<TripMessage> = moshi.adapter(TripMessage::class.java, emptySet(), "message")
	
	val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "result")
	
	override fun fromJson(reader: JsonReader): TripResponseDTO {
		var message: TripMessage? = null
		var result: Int? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// messageAdapter consumes the whole nested message value before the loop moves
					// on, so message and result may come in either order.
					message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
				}
				1 -> {
					result = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)
				}
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return TripResponseDTO(
			message
				= message ?: throw Util.missingProperty("message", "message", reader),
			result
				= result ?: throw Util.missingProperty("result", "result", reader)
		)
	}
	
	override fun toJson(writer: JsonWriter, value_: TripResponseDTO?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("message")
		messageAdapter.toJson(writer, value_.message)
		writer.name("result")
		intAdapter.toJson(writer, value_.result)
		writer.endObject()
	}
	
	override fun toString(): String = buildString(37) {
		append("GeneratedJsonAdapter(").append("TripResponseDTO").append(')')
	}
}
