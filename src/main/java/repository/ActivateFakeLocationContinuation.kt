/*
 * Writes the given fake-location flag straight to the user table through the repository's database
 * queries.
 */
package repository

class ActivateFakeLocationContinuation(private val repository: AuthRepository,
                                       private val enabled: Boolean) {
    suspend fun invoke() {
        repository.userDataDao.database.userQueries.setFakeLocationActivated(enabled)
    }

}
