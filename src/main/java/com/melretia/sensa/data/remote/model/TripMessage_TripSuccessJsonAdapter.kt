/*
 * Converts a TripSuccess to and from a JSON object with twelve required keys. The constructor
 * resolves one Moshi adapter per field type, building each list type as a parameterized List.
 * fromJson fills nullable locals while scanning keys in any order and builds the object only after
 * endObject. toJson writes every key in declared field order.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TripMessage_TripSuccessJsonAdapter(moshi: Moshi) : JsonAdapter<TripMessage.TripSuccess>() {
	
	/**
	 * The index that selectName returns is the position in this list, from 0 for TopId to 11 for
	 * version, and the when branches below depend on it; reordering one without the other assigns
	 * values to the wrong fields.
	 */
	val options: JsonReader.Options = 
		JsonReader.Options.of("TopId", "calendar", "dateFrom", "dateTo", "id", "name", "parks", "rangerEppId", "services", "steps", "teamMembers", "version")
	
	/**
	 * The primitive Int adapter rejects numbers outside Int range, e.g. 3000000000, whereas id
	 * goes through the Long adapter and accepts it.
	 */
	val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "TopId")
	
	/**
	 * newParameterizedType builds the List<CalendarDTO> type, so Moshi supplies a collection
	 * adapter that hands each element to the CalendarDTO adapter; the same pattern serves parks,
	 * services, steps and teamMembers.
	 */
	val listOfCalendarDTOAdapter: JsonAdapter<List<CalendarDTO>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
			CalendarDTO::class.java), emptySet(), "calendar")
	
	/**
	 * The last argument only labels lookup errors, so this one adapter also serves dateTo, name,
	 * rangerEppId and version.
	 */
	val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "dateFrom")
	
	val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")
	
	val listOfParkDTOAdapter: JsonAdapter<List<ParkDTO>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
			ParkDTO::class.java), emptySet(), "parks")
	
	val listOfServiceDTOAdapter: JsonAdapter<List<ServiceDTO>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
			ServiceDTO::class.java), emptySet(), "services")
	
	val listOfStepDTOAdapter: JsonAdapter<List<StepDTO>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
			StepDTO::class.java), emptySet(), "steps")
	
	val listOfTeamMemberDTOAdapter: JsonAdapter<List<TeamMemberDTO>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
			TeamMemberDTO::class.java), emptySet(), "teamMembers")
	
	/**
	 * Reads the object in one pass, so the reader must be at its opening brace; any other value
	 * fails in beginObject.
	 */
	override fun fromJson(reader: JsonReader): TripMessage.TripSuccess {
		var topId: Int? = null
		var calendar: List<CalendarDTO>? = null
		var dateFrom: String? = null
		var dateTo: String? = null
		var id: Long? = null
		var name: String? = null
		var parks: List<ParkDTO>? = null
		var rangerEppId: String? = null
		var services: List<ServiceDTO>? = null
		var steps: List<StepDTO>? = null
		var teamMembers: List<TeamMemberDTO>? = null
		var version: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// An unknown name gives -1, which skips both the name and its whole value, nested
			// arrays or objects included, so extra fields from the server are ignored.
			when (reader.selectName(options)) {
				0 -> {
					// A key that is present with JSON null is rejected here rather than treated as
					// absent, and a key given twice keeps its last value.
					topId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("TopId", "TopId", reader)
				}
				1 -> {
					calendar = listOfCalendarDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calendar", "calendar", reader)
				}
				2 -> {
					dateFrom = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateFrom", "dateFrom", reader)
				}
				3 -> {
					dateTo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateTo", "dateTo", reader)
				}
				4 -> {
					id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
				}
				5 -> {
					name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
				}
				6 -> {
					parks = listOfParkDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parks", "parks", reader)
				}
				7 -> {
					rangerEppId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rangerEppId", "rangerEppId", reader)
				}
				8 -> {
					services = listOfServiceDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("services", "services", reader)
				}
				9 -> {
					steps = listOfStepDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("steps", "steps", reader)
				}
				10 -> {
					teamMembers = listOfTeamMemberDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teamMembers", "teamMembers", reader)
				}
				11 -> {
					version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
				}
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Fields are checked only after the whole object is read, in argument order, so the first
		// absent one is reported: with both dateFrom and id missing, the error names dateFrom.
		return TripMessage.TripSuccess(
			TopId
				= topId ?: throw Util.missingProperty("TopId", "TopId", reader),
			calendar
				= calendar ?: throw Util.missingProperty("calendar", "calendar", reader),
			dateFrom
				= dateFrom ?: throw Util.missingProperty("dateFrom", "dateFrom", reader),
			dateTo
				= dateTo ?: throw Util.missingProperty("dateTo", "dateTo", reader),
			id
				= id ?: throw Util.missingProperty("id", "id", reader),
			name
				= name ?: throw Util.missingProperty("name", "name", reader),
			parks
				= parks ?: throw Util.missingProperty("parks", "parks", reader),
			rangerEppId
				= rangerEppId ?: throw Util.missingProperty("rangerEppId", "rangerEppId", reader),
			services
				= services ?: throw Util.missingProperty("services", "services", reader),
			steps
				= steps ?: throw Util.missingProperty("steps", "steps", reader),
			teamMembers
				= teamMembers ?: throw Util.missingProperty("teamMembers", "teamMembers", reader),
			version
				= version ?: throw Util.missingProperty("version", "version", reader)
		)
	}
	
	/**
	 * Writes all twelve keys every time, in declared field order rather than the order in which
	 * they were read.
	 */
	override fun toJson(writer: JsonWriter, value_: TripMessage.TripSuccess?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("TopId")
		intAdapter.toJson(writer, value_.TopId)
		writer.name("calendar")
		listOfCalendarDTOAdapter.toJson(writer, value_.calendar)
		writer.name("dateFrom")
		stringAdapter.toJson(writer, value_.dateFrom)
		writer.name("dateTo")
		stringAdapter.toJson(writer, value_.dateTo)
		writer.name("id")
		longAdapter.toJson(writer, value_.id)
		writer.name("name")
		stringAdapter.toJson(writer, value_.name)
		writer.name("parks")
		listOfParkDTOAdapter.toJson(writer, value_.parks)
		writer.name("rangerEppId")
		stringAdapter.toJson(writer, value_.rangerEppId)
		writer.name("services")
		listOfServiceDTOAdapter.toJson(writer, value_.services)
		writer.name("steps")
		listOfStepDTOAdapter.toJson(writer, value_.steps)
		writer.name("teamMembers")
		listOfTeamMemberDTOAdapter.toJson(writer, value_.teamMembers)
		writer.name("version")
		stringAdapter.toJson(writer, value_.version)
		writer.endObject()
	}
	
	/**
	 * 45 is the exact length of the result: 21 characters for the prefix, 23 for the class name
	 * and 1 for the bracket.
	 */
	override fun toString(): String = buildString(45) {
		append("GeneratedJsonAdapter(").append("TripMessage.TripSuccess").append(')')
	}
}
