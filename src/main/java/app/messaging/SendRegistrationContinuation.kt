/*
 * Runs push token registration as one suspend call. The registrar works on the IO dispatcher, and
 * the deferred passed in is completed with null afterwards, so a waiting coroutine can resume.
 */
package app.messaging

import com.melretia.sensa.service.MyFirebaseMessagingService
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.PushTokenRegistrar

class SendRegistrationContinuation(
    private val service: MyFirebaseMessagingService,
    private val token: String,
    private val callback: CompletableDeferred<Unit?>
) {
    // The suspend block
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            PushTokenRegistrar(service.semRepository, token).run { register() }
        }
        callback.complete(null)
    }
}
