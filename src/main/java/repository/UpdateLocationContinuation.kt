/*
 * Writes a new current location for the stored user but skips the write while fake location is
 * active, unless the caller forces it.
 */
package repository

import app.flow.awaitFirstOrNull

class UpdateLocationContinuation(private val repository: AuthRepository,
                                 private val force:Boolean,
                                 private val latitude:Double,
                                 private val longitude: Double) {
    suspend fun invoke() {
        val user = awaitFirstOrNull(repository.userDataDao.openFlow())
        // An activated fake location is only overwritten when forced
        if (user == null || !user.fakeLocationActivated || force)
            repository.userDataDao.database.userQueries.setCurrentLocation(latitude, longitude)
    }

}
