/*
 * Turns a login response body into a LoginMessage. Moshi passes fromJson the reader and an adapter
 * for LoginSuccess, and the first token decides whether the body is decoded as a success object or
 * read as an error string.
 */
package com.melretia.sensa.data.remote.adapter

import com.melretia.sensa.data.remote.model.LoginMessage
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class LoginResponseAdapter {
    @FromJson
    fun fromJson(jsonReader: JsonReader, delegate: JsonAdapter<LoginMessage.LoginSuccess>): LoginMessage? {
        // Any token other than BEGIN_OBJECT goes to nextString, which accepts a string or a number
        // and throws on null, arrays or booleans.
        return when (jsonReader.peek()) {
            JsonReader.Token.BEGIN_OBJECT -> {
                delegate.fromJson(jsonReader)
            }
            else -> {
                // A non-object body carries the error message as a plain string
                val errorMessage = jsonReader.nextString()
                LoginMessage.LoginError(errorMessage)
            }
        }
    }

    @ToJson
    fun toJson(value: LoginMessage): String {
        throw UnsupportedOperationException()
    }
}
