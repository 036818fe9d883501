/*
 * Reads the stored user and the tracker rental from the database source, and hands fake-location
 * and location writes to single-use continuation objects. Each user read takes the first emission
 * of the user flow. getUser uses awaitFirst while the other reads use awaitFirstOrNull and turn a
 * missing user into null or false.
 */
package repository

import repository2.DatabaseFlowSource
import app.flow.awaitFirst
import app.flow.awaitFirstOrNull
import app.model.User
import app.sec.datasource.EtpRepository
import app.sec.datasource.SecDatasource
import util.ViewBindingHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthRepository(
                         val etpDatasource: EtpRepository,
                         val secDatasource: SecDatasource,
                         val userDataDao: DatabaseFlowSource) {
    suspend fun getUser(): User? {
        // Runs on the IO dispatcher, unlike the other user reads, which stay on the caller's
        // context.
        return withContext(Dispatchers.IO) { awaitFirst(userDataDao.openFlow()) }
    }

    suspend fun getQrCodePath(): String? {
            return awaitFirstOrNull(userDataDao.openFlow())?.qrCodePath

    }

    suspend fun isLogged(): Boolean {
        // Comparing with true makes a missing user count as not logged in.
        return awaitFirstOrNull(userDataDao.openFlow())?.logged == true

    }


    /**
     * Turns the first-rental query into a flow; getRental, getSatelliteRental and rentalFlow all
     * use this same flow.
     */
    fun getContext() = ViewBindingHelper.adaptFlow(ViewBindingHelper.asFlow(userDataDao.database.trackerRentalQueries.findFirst()))

    suspend fun activateFakeLocation(enabled: Boolean) = ActivateFakeLocationContinuation(this, enabled).invoke()

    /** Stores the position; while fake location is on, only a [force]d one. */
    suspend fun updateLocation(force: Boolean, latitude: Double, longitude: Double) =
        UpdateLocationContinuation(this, force, latitude, longitude).invoke()

    /** The tracker rental, null when none is stored. */
    suspend fun getRental() = awaitFirstOrNull(getContext())

    // The names the screens watch the tracker rental by.
    fun getSatelliteRental() = getContext()

    fun rentalFlow() = getContext()
}
