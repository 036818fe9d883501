/*
 * Registers the stored user with the SEM API and records in the local user row whether it worked,
 * so once registered, later calls return true without a request. The first user emitted by the
 * flow source is used, and a missing user, a thrown error or a cancelled scope all give false.
 */
package repository

import com.melretia.sensamessaging.api.model.sem.UserMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import logging.AppLogger as Logger

class RegisterUserToSem(
    private val repository: SemRepository,
    private val scope: CoroutineScope,
) {
    /**
     * Runs in the given scope's context, so cancelling that scope also cancels this call.
     */
    suspend operator fun invoke(): Boolean = withContext(scope.coroutineContext) {
        if (!isActive) return@withContext false
        try {
            val user = requireNotNull(repository.userDataDao.openFlow().first())
            if (user.registeredToSem) return@withContext true

            val response = repository.semApi.registerUser(
                user.semId,
                UserMessage(
                    user.firstName,
                    user.lastName,
                    user.firstName
                )
            )
            // Only 200 counts as registered; any other code clears registeredToSem, so a later
            // call tries again.
            val requestSent = response.code() == 200
            repository.userDataDao.database.userQueries.setRegisteredToSem(requestSent)

            return@withContext requestSent
        } catch (e: Exception) {
            Logger.error(e)
            return@withContext false
        }
    }
}
