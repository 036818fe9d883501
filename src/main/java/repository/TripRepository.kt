/*
 * Reads the stored trip and its steps, excursions, services, information and service days through
 * the item store, and loads a trip from the remote source into the local databases. Most trip
 * reads start from getFirst, which takes one snapshot of the observed trips and uses only its
 * first entry. Loading runs from loadTrip, which fetches by the observation code and token, to
 * saveTrip, which inserts on the IO dispatcher and turns the boolean outcome into a Resource.
 */
package repository

import data.queries.AppDatabase
import app.dao.ItemStore
import app.park.model.InformationWithIcon
import app.park.model.ServiceDayWithService
import app.park.model.ServiceWithIcon
import app.park.model.StepWithExcursionsIcon
import app.park.model.Trip
import app.park.model.TripWithSteps
import app.resource.Resource
import app.resource.Status
import app.sec.datasource.EppApi
import app.sec.datasource.EtpRepository
import logging.AppLogger
import com.melretia.sensa.data.remote.model.TripMessage
import com.melretia.sensadb.SensaParkDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import observation.model.ObservationMeta
import park.sync.insertToDatabase as insertTrip
import java.util.Date

class TripRepository(
    private val etpDatasource: EtpRepository,
    private val eppApi : EppApi,
    private val tripDao : ItemStore,
    val messagingDatabase : AppDatabase,
    val parkDatabase : SensaParkDatabase
    ) {

    suspend fun getFirst() : Trip? {
        // first() waits for one emission and then stops collecting, so this returns the current
        // list's head, or null when no trip is stored.
        return tripDao.observeTrips().first().firstOrNull()
    }
    suspend fun getFirstTripWithSteps() : TripWithSteps? {
        val tripId = getFirst()?.tripId ?: return null
        return tripDao.getTripWithSteps(tripId)
    }
    suspend fun getInformations(id : Long) : List<InformationWithIcon>{
        // The store gives at most one information entry for the id; it is wrapped so callers
        // always get a list, empty when there is none.
        return tripDao.getInformation(id)?.let { listOf(it) } ?: emptyList()
    }
    suspend fun getNumberOfImageAndEmplacementToDownload() : Int{
        return tripDao.countImagesToDownload() + tripDao.countEmplacementsToDownload()

    }
    suspend fun isDownloaded() : Boolean = withContext(Dispatchers.IO) {
        // With no stored trip the answer is false rather than null.
        val trip = getFirst() ?: return@withContext false
        trip.isDownloaded
    }
    suspend fun getServiceDays() : Map<Date, List<ServiceDayWithService>> {
        // Service days with the same starting date end up in one list under that date key.
        return tripDao.observeServiceDays().first().groupBy { it.serviceDay.startingDate.time }
    }

    suspend fun getServiceInformation(serviceId : Long) : List<InformationWithIcon>{
        return tripDao.getServiceWithInformations(serviceId)?.informations ?: emptyList()
    }
    suspend fun getStepsWithExcursions() : List<StepWithExcursionsIcon>{
        val trip = getFirst() ?: return emptyList()
        return tripDao.getStepsWithExcursions(trip.tripId)
    }
    suspend fun loadTrip(
        meta: ObservationMeta,
        token: String
    ) : Resource<Unit>{
        val result = etpDatasource.getTrip(meta.code, token)
        val trip = result.data
        // The data is handed to saveTrip only when the status is success and the data is present.
        if (result.status == Status.SUCCESS && trip != null) {
            return saveTrip(trip as TripMessage.TripSuccess, meta)
        }
        // Any other outcome becomes an ERROR carrying the source's message, or "Unknown error"
        // when it gave none.
        return Resource(Status.ERROR, null, result.message ?: "Unknown error")
    }

    suspend fun saveTrip(
        trip: TripMessage.TripSuccess,
        meta: ObservationMeta
    ) : Resource<Unit>{
        val start = System.currentTimeMillis()


        val result = withContext(Dispatchers.IO) {
            insertTrip(
                trip,
                eppApi,
                meta,
                parkDatabase,
                messagingDatabase,
            )
        }
        val end = System.currentTimeMillis()
        // Wall-clock time of the insert, e.g. a start of 1000 and an end of 1450 logs 450
        // milliseconds.
        val duration = end - start
        AppLogger.i("Trip inserted : ${result} in ${duration} millisecond")
        // The insert only reports true or false, so a failure carries a fixed message and no
        // cause.
        return if (result) Resource(Status.SUCCESS, null, null) else Resource(Status.ERROR, null, "Failed to insert trip")
    }

    // The names the screens call these reads and the trip load by.
    suspend fun getTrip(): TripWithSteps? = getFirstTripWithSteps()

    suspend fun getExcursions(): List<StepWithExcursionsIcon> = getStepsWithExcursions()

    suspend fun getItemInformation(id: Long): List<InformationWithIcon> = getInformations(id)

    suspend fun fetchTrip(meta: ObservationMeta, token: String): Resource<Unit> = loadTrip(meta, token)

    /** The services with these ids, each with its icon. */
    suspend fun getServices(ids: List<Long>): List<ServiceWithIcon> = tripDao.getServicesByIds(ids)

    /** Logging out: empties the park database and the messaging database's tables. */
    suspend fun clearAllTrips() = withContext(Dispatchers.IO) { ClearAllTrips(this@TripRepository)() }
}
