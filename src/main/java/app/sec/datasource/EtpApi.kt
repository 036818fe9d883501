package app.sec.datasource

import com.melretia.sensa.BackendPaths
import com.melretia.sensa.BackendUrls
import com.melretia.sensa.data.remote.adapter.LoginResponseAdapter
import com.melretia.sensa.data.remote.adapter.TripResponseAdapter
import com.melretia.sensa.data.remote.model.Geometry
import com.melretia.sensa.data.remote.model.GeometryResponse
import com.melretia.sensa.data.remote.model.TripResponseDTO
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The ETP web service: trips, park geometry and images.
 */
interface EtpApi {

    /** The trip [tripId] of traveller [travellerId]; ETP answers an unknown one with an error text as the message. */
    @GET(BackendPaths.TRIP)
    suspend fun getTrip(@Query("travellerid") travellerId: String?, @Query("tripid") tripId: String): Response<TripResponseDTO>

    /** The feature collection of one emplacement source of an ETP park. */
    @GET(BackendPaths.GEOMETRY)
    suspend fun fetchGeometry(@Path("park") parkIdEtp: String, @Path("source") source: String): Response<GeometryResponse>

    @GET
    suspend fun getImage(@Url url: String): Response<ResponseBody>

    companion object {
        /**
         * The reader of ETP replies: the login and trip messages (object or error text) and the
         * geometries a service or a feature may hold.
         */
        fun moshi(): Moshi = Moshi.Builder()
            .add(LoginResponseAdapter())
            .add(TripResponseAdapter())
            .add(
                PolymorphicJsonAdapterFactory.of(Geometry::class.java, "type")
                    .withSubtype(Geometry.Point::class.java, "Point")
                    .withSubtype(Geometry.MultiPolygon::class.java, "MultiPolygon")
                    .withSubtype(Geometry.Polygon::class.java, "Polygon")
            )
            .build()

        /** The client as the object graph builds it: plain OkHttp with 500 s timeouts. */
        fun create(baseUrl: String = BackendUrls.etp): EtpApi {
            val client = OkHttpClient.Builder()
                .connectTimeout(500L, TimeUnit.SECONDS)
                .readTimeout(500L, TimeUnit.SECONDS)
                .build()
            return Retrofit.Builder()
                .addConverterFactory(MoshiConverterFactory.create(moshi()))
                .client(client)
                .baseUrl(baseUrl)
                .build()
                .create(EtpApi::class.java)
        }
    }
}
