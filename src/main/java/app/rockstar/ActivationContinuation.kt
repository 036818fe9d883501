/*
 * Waits five seconds, then starts activation for the request's connection. Without hidmei it posts
 * a device-not-ready task to the main handler and stops. Otherwise it posts an internet-activation
 * task and puts the activation URL on a process-wide request queue, whose response and error
 * handlers take over from there.
 */
package app.rockstar

import android.net.Uri
import android.os.Build
import android.util.Log
import app.connect.tasks.ActivationErrorCallback
import app.connect.tasks.ActivationResponseHandler
import app.connect.tasks.DeviceConnection
import app.connect.tasks.DeviceNotReadyTask
import app.connect.tasks.InternetActivationTask
import com.melretia.sensa.BackendPaths
import com.melretia.sensa.BackendUrls
import kotlinx.coroutines.delay
import unnamed.RequestQueueHolder

class ActivationContinuation(
    private val request: ActivationRequest
) {

    suspend fun run() {

        // The wait suspends the coroutine rather than blocking its thread.
        delay(5000)

        val connection = request.connection
        val login = request.login
        val password = request.password

        // A missing connection ends the run silently, with no task posted and nothing logged.
        if(connection == null) return

        val imei = connection.hidmei
        if(imei == null) {
            Log.e("CONNECT","NO IMEI - Device not ready, try again")
            // The task is posted only while the listener reference still yields an object, but the
            // early return happens either way.
            connection.activationListener?.get()?.let {
                DeviceConnection.mainHandler.post(DeviceNotReadyTask(connection))
            }
            return
        }

        val deviceModel = Build.MODEL

        // appendQueryParameter encodes each value, so reserved characters in the login or password
        // arrive intact.
        val url = Uri.parse(BackendUrls.rock7 + BackendPaths.ACTIVATE + "?").buildUpon()
            .appendQueryParameter("app", "${connection.deviceId}")
            .appendQueryParameter("mac", "${connection.macAddress}")
            .appendQueryParameter("login", login)
            .appendQueryParameter("password", password)
            .appendQueryParameter("imei", imei)
            .appendQueryParameter("deviceModel", deviceModel)
            .appendQueryParameter("deviceName", "Android Device")
            .appendQueryParameter("connect", "1.4.3")
            .build()
            .toString()

        connection.activationListener?.get()?.let {
            DeviceConnection.mainHandler.post(InternetActivationTask(connection))
        }

        // Shared request queue, created on first use
        val requestQueue = synchronized(RequestQueueHolder::class.java) {
            // The check and the creation run under a lock on the holder class, so concurrent runs
            // share one instance.
            if(RequestQueueHolder.instance == null) {
                RequestQueueHolder.instance = RequestQueueHolder(DeviceConnection.appContext)
            }
            RequestQueueHolder.instance
        }

        requestQueue.enqueue(
            url,
            ActivationResponseHandler(connection),
            ActivationErrorCallback(connection)
        )
    }
}
