package app.sec.datasource

import app.resource.Resource
import com.melretia.sensa.data.remote.model.TripMessage
import logging.AppLogger

/**
 * Reads trips from ETP. Failures come back as Resource.error and are never thrown.
 */
class EtpRepository(private val etpApi: EtpApi) {

    /**
     * Loads trip [token] of traveller [code]. A trip comes back as success with the TripSuccess;
     * ETP's error text, or the body of a failed call, as the error's message.
     */
    suspend fun getTrip(code: String?, token: String): Resource<TripMessage> {
        return try {
            val response = etpApi.getTrip(code, token)
            when (val message = response.body()?.message) {
                is TripMessage.TripSuccess -> Resource.success(message)
                is TripMessage.TripError -> Resource.error(message.value)
                null -> Resource.error(response.errorBody()?.string() ?: "Error try again")
            }
        } catch (e: Exception) {
            AppLogger.error(e)
            Resource.error("Please check your network connection")
        }
    }
}
