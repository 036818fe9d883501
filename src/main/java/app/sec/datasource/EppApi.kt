package app.sec.datasource

import app.prefs.PreferencesHolder
import com.melretia.sensa.BackendPaths
import com.melretia.sensa.BackendUrls
import com.melretia.sensa.data.remote.model.Geometry
import com.melretia.sensa.data.remote.model.MetadataResponse
import com.melretia.sensa.data.remote.model.SecAuthBody
import com.melretia.sensa.data.remote.model.SecAuthResponse
import com.melretia.sensa.data.remote.model.SecEventResponse
import com.melretia.sensa.data.remote.model.SecMessageReport
import com.melretia.sensa.data.remote.model.SecMessageResponse
import com.melretia.sensa.data.remote.model.SecPersonResponse
import com.melretia.sensa.data.remote.model.SecTrackerLog
import com.melretia.sensa.data.remote.model.StaffResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The EPP web service: sign-in, park metadata and staff, people, events and their messages, and
 * the reports, logs and pictures the app sends. Every call but [authenticate] carries the JWT
 * that [authenticate] hands out (see [SessionInterceptor]).
 */
interface EppApi {

    /** A refusal comes back unsuccessful, with the reason as the error body's text. */
    @POST(BackendPaths.AUTH)
    suspend fun authenticate(@Body body: SecAuthBody): Response<SecAuthResponse>

    @POST(BackendPaths.REPORT)
    suspend fun sendReport(@Path("semId") semId: String, @Body report: SecMessageReport): Response<Unit>

    @POST(BackendPaths.TRACKER_LOG)
    suspend fun sendTrackerLog(@Path("semId") semId: String, @Body log: SecTrackerLog): Response<Unit>

    @Multipart
    @POST(BackendPaths.PICTURE)
    suspend fun uploadPicture(
        @Part image: MultipartBody.Part,
        @Part("userId") userId: RequestBody,
        @Part("tripId") tripId: RequestBody,
        @Part("fileName") fileName: RequestBody,
        @Part("eid") eid: RequestBody,
        @Part("need") need: RequestBody,
    ): Response<Unit>

    @GET(BackendPaths.METADATA)
    suspend fun getMetadata(@Path("park") parkIdEpp: Int): Response<MetadataResponse>

    @GET(BackendPaths.STAFF)
    suspend fun getStaffs(@Path("park") parkId: Int): Response<StaffResponse>

    /** At most [limit] of the latest events of one [type]. */
    @GET(BackendPaths.EVENTS)
    suspend fun getEvents(@Query("type") type: Int, @Query("limit") limit: Int): Response<SecEventResponse>

    @GET(BackendPaths.MESSAGES)
    suspend fun getMessages(@Path("id") eventId: String): Response<SecMessageResponse>

    @GET(BackendPaths.PEOPLE)
    suspend fun getPeople(): Response<SecPersonResponse>

    @POST(BackendPaths.SYNC)
    suspend fun sync(): Response<Unit>

    companion object {
        /** The reader of EPP replies, whose people and messages hold geometries. */
        fun moshi(): Moshi = Moshi.Builder()
            .add(
                PolymorphicJsonAdapterFactory.of(Geometry::class.java, "type")
                    .withSubtype(Geometry.Point::class.java, "Point")
                    .withSubtype(Geometry.MultiPolygon::class.java, "MultiPolygon")
                    .withSubtype(Geometry.Polygon::class.java, "Polygon")
            )
            .build()

        /**
         * The client as the object graph builds it: 500 s timeouts, the stored session token and
         * header logging, the token redacted.
         */
        fun create(preferences: PreferencesHolder, baseUrl: String = BackendUrls.epp): EppApi {
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.HEADERS
            logging.redactHeader("Authorization")
            val client = OkHttpClient.Builder()
                .connectTimeout(500L, TimeUnit.SECONDS)
                .readTimeout(500L, TimeUnit.SECONDS)
                .addInterceptor(SessionInterceptor(preferences))
                .addInterceptor(logging)
                .build()
            return Retrofit.Builder()
                .addConverterFactory(MoshiConverterFactory.create(moshi()))
                .client(client)
                .baseUrl(baseUrl)
                .build()
                .create(EppApi::class.java)
        }
    }
}
