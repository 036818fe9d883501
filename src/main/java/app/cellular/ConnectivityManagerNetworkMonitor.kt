/*
 * Turns Android connectivity callbacks into a Flow of online status, and also holds a tracker-link
 * flag that other code sets. Collecting isOnline registers a callback for networks with internet
 * capability, sends an initial snapshot and then forwards each change. Cancelling the collection
 * unregisters the callback through awaitClose.
 */
package app.cellular

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.core.content.getSystemService
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate

class ConnectivityManagerNetworkMonitor(
    private val context: Context,
) {
    /** Whether the satellite tracker's Bluetooth link is up, as the tracker screen last saw it. */
    @Volatile
    var isTrackerNetworkConnected = false

    /**
     * conflate keeps only the latest value, so a slow collector sees the current state rather than
     * every change in between.
     */
    val isOnline : Flow<Boolean> = callbackFlow {
        val connectivityManager = context.getSystemService<ConnectivityManager>()
        // Without a ConnectivityManager the flow emits a single false and then completes.
        if (connectivityManager == null) {
            trySend(false)
            channel.close()
            return@callbackFlow
        }

        val callback = ConnectivityCallback(this)

        // The callback is registered before the snapshot below, so a change that happens between
        // the two steps still reaches the channel.
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            callback,
        )

        // From API 23 the snapshot checks the active network's internet capability, and older
        // versions use NetworkInfo.isConnected. Having no active network gives null, which is sent
        // as false.
        val currentStatus: Boolean? = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                val activeNetwork = connectivityManager.activeNetwork
                if (activeNetwork == null)
                    null
                else {
                    val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                    capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                }
            }
            else -> {
                val activeNetwork = connectivityManager.activeNetworkInfo
                activeNetwork?.isConnected
            }
        }
        trySend(currentStatus ?: false)

        awaitClose(UnregisterCallback(connectivityManager, callback))
    }.conflate()

    private class UnregisterCallback(
        private val connectivityManager: ConnectivityManager,
        private val callback: ConnectivityCallback
    ) : () -> Unit {
        override fun invoke() {
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }

    private class ConnectivityCallback(
        private val sender: SendChannel<Boolean>,
    ) : ConnectivityManager.NetworkCallback() {
        /**
         * Holds every network reported as available, so a loss sends false only once the set is
         * empty. With Wi-Fi and cellular both up, losing Wi-Fi still sends true.
         */
        private val connectedNetworks = mutableSetOf<Network>()

        override fun onAvailable(network: Network) {
            connectedNetworks += network

            sender.trySend(true)
        }

        override fun onLost(network: Network) {
            connectedNetworks -= network

            // still online while any other tracked network remains
            sender.trySend(connectedNetworks.isNotEmpty())
        }
    }
}
