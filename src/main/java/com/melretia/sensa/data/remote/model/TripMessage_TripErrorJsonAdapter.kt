/*
 * Converts a TripError to and from a JSON object with one required string key, value. Reading
 * accepts keys in any order, skips unknown ones and checks that value was present only after the
 * object closes; writing emits that single key.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TripMessage_TripErrorJsonAdapter(moshi: Moshi) : JsonAdapter<TripMessage.TripError>() {
	
	val options: JsonReader.Options = 
		JsonReader.Options.of("value")
	
	val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "value")
	
	override fun fromJson(reader: JsonReader): TripMessage.TripError {
		var value: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// A JSON null fails here at once rather than counting as absent, and a
					// repeated key lets the last value win.
					value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
				}
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Value can still be null here only when the key never appeared, e.g. for {"other":1}.
		return TripMessage.TripError(
			value
				= value ?: throw Util.missingProperty("value__", "value", reader)
		)
	}
	
	override fun toJson(writer: JsonWriter, value_: TripMessage.TripError?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("value")
		stringAdapter.toJson(writer, value_.value)
		writer.endObject()
	}
	
	override fun toString(): String = buildString(43) {
		append("GeneratedJsonAdapter(").append("TripMessage.TripError").append(')')
	}
}
