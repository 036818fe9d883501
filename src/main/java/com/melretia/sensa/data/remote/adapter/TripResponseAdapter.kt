/*
 * Turns a trip response body into a TripMessage. Moshi passes fromJson the reader and a
 * TripSuccess adapter; an object body goes to that adapter and any other body becomes a TripError.
 */
package com.melretia.sensa.data.remote.adapter

import com.melretia.sensa.data.remote.model.TripMessage
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class TripResponseAdapter {
    @FromJson
    fun fromJson(jsonReader: JsonReader, delegate: JsonAdapter<TripMessage.TripSuccess>): TripMessage? {
        // Only a string or a number can be read by nextString in the else branch, so a JSON null,
        // array or boolean body throws instead of becoming a TripError.
        return when (jsonReader.peek()) {
            JsonReader.Token.BEGIN_OBJECT -> {
                delegate.fromJson(jsonReader)
            }
            else -> {
                // A non-object body carries the error message as a plain string
                val errorMessage = jsonReader.nextString()
                TripMessage.TripError(errorMessage)
            }
        }
    }

    @ToJson
    fun toJson(value: TripMessage): String {
        throw UnsupportedOperationException()
    }
}
