/*
 * Declares the backend call that creates a contact, plus a factory that builds a Retrofit client
 * for it. createContact sends a GET to the CREATE_CONTACT path with the application key as appKey,
 * and Moshi parses the body into ContactResponse. Because it returns Response, an HTTP error
 * status is left for the caller to check rather than thrown.
 */
package app.rockstar

import com.melretia.rockstar.model.ContactResponse
import com.melretia.sensa.BackendPaths
import com.melretia.sensa.BackendUrls
import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface RockstarApi {

    @Headers("content-type: application/json")
    @GET(BackendPaths.CREATE_CONTACT)
    suspend fun createContact(@Query("appKey") applicationKey :String) : Response<ContactResponse>

    object RockstarApiFactory {

        fun create() : RockstarApi {

            val clientBuilder = OkHttpClient.Builder()
            // Connect and read timeouts are each 500 seconds.
            clientBuilder.connectTimeout(500,TimeUnit.SECONDS)
            clientBuilder.readTimeout(500,TimeUnit.SECONDS)
            val client = clientBuilder.build()

            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            retrofitBuilder.client(client)
            retrofitBuilder.baseUrl(BackendUrls.rock7)
            val retrofit = retrofitBuilder.build()

            // Each call builds a new OkHttp client and Retrofit instance; nothing is cached
            // between calls.
            return retrofit.create(RockstarApi::class.java)
        }
    }
}
