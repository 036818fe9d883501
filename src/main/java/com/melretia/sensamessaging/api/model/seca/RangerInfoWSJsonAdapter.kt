/*
 * Converts RangerInfoWS to and from a JSON object. Moshi finds this class through the model's
 * @JsonClass(generateAdapter = true) marker by appending JsonAdapter to the model's name. fromJson
 * reads the keys in one pass and sends parkid_id to parkIdAdapter and rangers to rangersAdapter.
 * It builds the model only after endObject. toJson writes both keys in a fixed order.
 */
package com.melretia.sensamessaging.api.model.seca

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RangerInfoWSJsonAdapter(moshi: Moshi) : JsonAdapter<RangerInfoWS>() {
    /**
     * selectName returns a key's index in this list, or -1 for any other key, so this order must
     * match the 0 and 1 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("parkid_id", "rangers")

    private val parkIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "parkId")

    private val rangersAdapter: JsonAdapter<List<RangerWS>> =
				moshi.adapter(Types.newParameterizedType(List::class.java, RangerWS::class.java),
								emptySet(), "rangers")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): RangerInfoWS? {
        reader.beginObject()
        var parkId: String? = null
        var rangers: List<RangerWS>? = null
        while (reader.hasNext()) {
            // A repeated key is read again and overwrites the earlier value: two parkid_id
            // entries, "p1" then "p2", give parkId "p2".
            when (reader.selectName(options)) {
                0 -> {
                    parkId = parkIdAdapter.fromJson(reader)
                    if (parkId == null) {
                        throw Util.unexpectedNull("parkId", "parkid_id", reader)
                    }
                }
                1 -> {
                    rangers = rangersAdapter.fromJson(reader)
                    if (rangers == null) {
                        throw Util.unexpectedNull("rangers", "rangers", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key is only noticed here, after the whole object is consumed. An empty rangers
        // array is accepted and yields an empty list.
        return RangerInfoWS(
			        parkId = parkId ?: throw Util.missingProperty("parkId", "parkid_id", reader),
			        rangers = rangers ?: throw Util.missingProperty("rangers", "rangers", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RangerInfoWS?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("parkid_id")
        parkIdAdapter.toJson(writer, value.parkId)
        writer.name("rangers")
        rangersAdapter.toJson(writer, value.rangers)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RangerInfoWS)"
}
