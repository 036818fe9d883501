/*
 * Builds the calls to the SEM messaging service with Retrofit. Three calls put the semId into the
 * URL path and send a JSON body made by Moshi. The two message calls take a ready-made
 * RequestBody, so Retrofit sends those bytes without converting them. Each call returns a
 * Response, so the caller reads the HTTP status itself instead of catching an exception for a
 * non-2xx reply.
 */
package sem

import com.melretia.sensa.BackendPaths
import com.melretia.sensa.BackendUrls
import com.melretia.sensamessaging.api.model.sem.PushTokenMessage
import com.melretia.sensamessaging.api.model.sem.SatTokenMessage
import com.melretia.sensamessaging.api.model.sem.SemResponse
import com.melretia.sensamessaging.api.model.sem.UserMessage
import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The SEM messaging service: user registration, push and satellite tokens, and messages, whose
 * bodies are msgpack-encoded MessageDTOs.
 */
interface SemApi {

    /**
     * The reply body is not read. Success shows only in the Response's code.
     */
    @POST(BackendPaths.SEM_USER)
    suspend fun registerUser(@Path("semId") semId: String, @Body user: UserMessage): Response<Unit>

    /**
     * The parameter is named clientId, but it fills the same {semId} path placeholder as the other
     * calls.
     */
    @POST(BackendPaths.PUSH_TOKEN)
    suspend fun sendPushToken(@Path("semId") clientId: String, @Body pushTokenMessage: PushTokenMessage): Response<Unit>

    @POST(BackendPaths.SAT_TOKEN)
    suspend fun postSatToken(@Path("semId") semId: String, @Body satTokenMessage: SatTokenMessage): Response<Unit>

    /** Answers with the id of the event the message joined or opened. */
    @POST(BackendPaths.MESSAGE)
    suspend fun postMessage(@Body message: RequestBody): Response<SemResponse>

    /**
     * Posts to the same path as postMessage but discards the reply, so there is no event id.
     */
    @POST(BackendPaths.MESSAGE)
    suspend fun sendMessage(@Body message: RequestBody): Response<Unit>

    companion object {
        // Retrofit rejects a base URL whose path does not end in '/', so an override must keep the
        // trailing slash.
        fun create(baseUrl: String = BackendUrls.sem): SemApi {
            // Connect and read each wait up to 500 seconds. The write timeout keeps OkHttp's
            // 10-second default.
            val client = OkHttpClient.Builder()
                .connectTimeout(500L, TimeUnit.SECONDS)
                .readTimeout(500L, TimeUnit.SECONDS)
                .build()
            // Moshi with no added adapters serializes the message models that are passed as
            // bodies.
            return Retrofit.Builder()
                .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
                .client(client)
                .baseUrl(baseUrl)
                .build()
                .create(SemApi::class.java)
        }
    }
}
