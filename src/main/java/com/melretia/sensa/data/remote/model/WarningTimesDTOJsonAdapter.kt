/*
 * Converts a WarningTimesDTO to and from a JSON object whose seven keys are the snake_case
 * property names themselves, all strings and all required. Reading matches keys in any order
 * against a fixed options table, discards unknown keys and checks presence only after the closing
 * brace. Writing emits all seven keys in declared order.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WarningTimesDTOJsonAdapter(moshi: Moshi) : JsonAdapter<WarningTimesDTO>() {
	
	/**
	 * The index that selectName returns is the position in this list, from 0 for
	 * timeout_geofencing_parkmanager to 6 for units, and the when branches below depend on that
	 * order.
	 */
	val options: JsonReader.Options = 
		JsonReader.Options.of("timeout_geofencing_parkmanager", "timeout_geofencing_traveller", "timeout_timefencing_parkmanager", "timeout_timefencing_traveller", "timeout_tripviolation_parkmanager", "timeout_tripviolation_traveller",
				"units")
	
	/**
	 * One String adapter serves all seven fields; the field name passed here only labels lookup
	 * errors.
	 */
	val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "timeout_geofencing_parkmanager")
	
	/**
	 * Nothing here parses the timeouts or relates them to units, so a numeric JSON value such as
	 * 30 is read as the string "30", and any string is kept as sent.
	 */
	override fun fromJson(reader: JsonReader): WarningTimesDTO {
		var timeoutGeofencingParkmanager: String? = null
		var timeoutGeofencingTraveller: String? = null
		var timeoutTimefencingParkmanager: String? = null
		var timeoutTimefencingTraveller: String? = null
		var timeoutTripviolationParkmanager: String? = null
		var timeoutTripviolationTraveller: String? = null
		var units: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// An unmatched key gives -1, and both its name and its value are skipped, so the next
			// hasNext sees the following key.
			when (reader.selectName(options)) {
				0 -> {
					// JSON null for a present key throws at once, naming the key, instead of being
					// reported later as missing.
					timeoutGeofencingParkmanager = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout_geofencing_parkmanager", "timeout_geofencing_parkmanager",
							reader)
				}
				1 -> {
					timeoutGeofencingTraveller = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout_geofencing_traveller", "timeout_geofencing_traveller",
							reader)
				}
				2 -> {
					timeoutTimefencingParkmanager = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout_timefencing_parkmanager", "timeout_timefencing_parkmanager",
							reader)
				}
				3 -> {
					timeoutTimefencingTraveller = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout_timefencing_traveller", "timeout_timefencing_traveller",
							reader)
				}
				4 -> {
					timeoutTripviolationParkmanager = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout_tripviolation_parkmanager",
							"timeout_tripviolation_parkmanager", reader)
				}
				5 -> {
					timeoutTripviolationTraveller = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout_tripviolation_traveller",
							"timeout_tripviolation_traveller", reader)
				}
				6 -> {
					units = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("units", "units", reader)
				}
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Presence is checked in argument order after the object is read, so with units and
		// timeout_geofencing_traveller both absent the error names timeout_geofencing_traveller.
		return WarningTimesDTO(
			timeout_geofencing_parkmanager
				= timeoutGeofencingParkmanager
				?: throw
		        Util.missingProperty("timeout_geofencing_parkmanager", "timeout_geofencing_parkmanager", reader),
			timeout_geofencing_traveller
				= timeoutGeofencingTraveller
				?: throw
		        Util.missingProperty("timeout_geofencing_traveller", "timeout_geofencing_traveller", reader),
			timeout_timefencing_parkmanager
				= timeoutTimefencingParkmanager
				?: throw
		        Util.missingProperty("timeout_timefencing_parkmanager", "timeout_timefencing_parkmanager", reader),
			timeout_timefencing_traveller
				= timeoutTimefencingTraveller
				?: throw
		        Util.missingProperty("timeout_timefencing_traveller", "timeout_timefencing_traveller", reader),
			timeout_tripviolation_parkmanager
				= timeoutTripviolationParkmanager
				?: throw
		        Util.missingProperty("timeout_tripviolation_parkmanager", "timeout_tripviolation_parkmanager", reader),
			timeout_tripviolation_traveller
				= timeoutTripviolationTraveller
				?: throw
		        Util.missingProperty("timeout_tripviolation_traveller", "timeout_tripviolation_traveller", reader),
			units
				= units ?: throw Util.missingProperty("units", "units", reader)
		)
	}
	
	/**
	 * Output always has all seven keys in declared order, whatever order they arrived in when
	 * read.
	 */
	override fun toJson(writer: JsonWriter, value_: WarningTimesDTO?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("timeout_geofencing_parkmanager")
		stringAdapter.toJson(writer, value_.timeout_geofencing_parkmanager)
		writer.name("timeout_geofencing_traveller")
		stringAdapter.toJson(writer, value_.timeout_geofencing_traveller)
		writer.name("timeout_timefencing_parkmanager")
		stringAdapter.toJson(writer, value_.timeout_timefencing_parkmanager)
		writer.name("timeout_timefencing_traveller")
		stringAdapter.toJson(writer, value_.timeout_timefencing_traveller)
		writer.name("timeout_tripviolation_parkmanager")
		stringAdapter.toJson(writer, value_.timeout_tripviolation_parkmanager)
		writer.name("timeout_tripviolation_traveller")
		stringAdapter.toJson(writer, value_.timeout_tripviolation_traveller)
		writer.name("units")
		stringAdapter.toJson(writer, value_.units)
		writer.endObject()
	}
	
	/**
	 * 37 is the exact length of the result: 21 for the prefix, 15 for WarningTimesDTO and 1 for
	 * the bracket.
	 */
	override fun toString(): String = buildString(37) {
		append("GeneratedJsonAdapter(").append("WarningTimesDTO").append(')')
	}
}
