/*
 * Sends the device push token to the SEM API once per user and stores the outcome in the user row.
 * The user must already be registered to SEM. The token comes from the constructor, or from
 * Firebase when none was given.
 */
package repository

import com.google.firebase.messaging.FirebaseMessaging
import com.melretia.sensamessaging.api.model.sem.PushTokenMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.tasks.await
import logging.AppLogger

class PushTokenRegistrar(
    private val repository: SemRepository,
    private val token: String?
) {
    suspend fun CoroutineScope.register(): Boolean {
        if (!isActive) return false
        try {
            val user = requireNotNull(repository.userDataDao.openFlow().first())
            // Skips the call when the user is not yet registered to SEM or is already marked as
            // sent, so repeated calls do not resend the token.
            if (!user.registeredToSem || user.pushTokenRegistered)
                return false

            val pT = token ?: FirebaseMessaging.getInstance().token.await()
            val response = repository.semApi.sendPushToken(
                clientId = user.semId,
                pushTokenMessage = PushTokenMessage(
                    "TMA",
                    pT,
                    "PUSH",
                    "MSGPACK_ISO_8859_1_ENCAPSULATED_UTF8"
                )
            )
            // Any status other than 200 stores false, so a later call will try again.
            if (response.raw().code == 200) {
                repository.userDataDao
                    .database.userQueries
                    .setPushTokenRegistered(true)
                return true
            } else {
                repository.userDataDao
                    .database.userQueries
                    .setPushTokenRegistered(false)
                return false
            }
        } catch (e: Exception) {
            AppLogger.e(e)
        }
        return false
    }
}
