package permission

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runtime permission requests as suspend calls. Build it while the activity is created (a field
 * initializer), since the result launcher must be registered before the activity starts.
 */
class PermissionRequester(activity: ComponentActivity) {
    private val mutex = Mutex()
    private var pending: CompletableDeferred<Map<String, Boolean>>? = null

    private val launcher = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { result ->
        pending?.complete(result)
        pending = null
    }

    /**
     * Asks for [permissions] (the system shows its dialog only for those not yet granted) and
     * returns each one's name with whether it is granted. Requests run one at a time.
     */
    suspend fun request(vararg permissions: String): Map<String, Boolean> = mutex.withLock {
        val result = CompletableDeferred<Map<String, Boolean>>()
        pending = result
        launcher.launch(arrayOf(*permissions))
        result.await()
    }
}
