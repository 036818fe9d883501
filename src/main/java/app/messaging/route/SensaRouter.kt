/*
 * Routes message IDs to Wi-Fi, cellular or satellite processors that subclasses supply, handling
 * one message at a time on a single-thread coroutine scope. sendMessage launches a coroutine that
 * hands a RouteMessage to one of six rendezvous channels chosen by its priority. A consumer loop
 * started in init selects from those channels and passes each message to dispatchMessage.
 * dispatchMessage picks a transport by transmission type, and for the combined types falls back
 * from Wi-Fi to cellular to satellite. Each send helper checks the current connectivity and
 * returns false so the next transport can try.
 */
package app.messaging.route

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.cellular.CellularMessageProcessor
import app.cellular.IridiumMessageProcessor
import app.cellular.SatelliteMessageProcessor
import app.cellular.WifiMessageProcessor
import app.connectivity.networkName
import app.connectivity.networkType
import logging.AppLogger
import app.mapbox.tiles.FeatureFlags
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select

abstract class SensaRouter(protected val context: Context) {
    private val scope: CoroutineScope
    private val queues: List<Channel<RouteMessage>>

    init {
        val job = FeatureFlags.newJob()
        // One thread runs both the consumer loop and every sendMessage coroutine, so dispatches
        // never overlap.
        scope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher() + job)

        // One rendezvous channel per message priority, indexed by the priority's ordinal
        queues = (0..5).map { Channel<RouteMessage>() }

        scope.launch {
            try {
                if (isActive) {
                    // Each pass finishes one dispatch before selecting the next message. A
                    // dispatch exception is logged and the loop goes on. Cancellation while
                    // waiting in receive surfaces as an exception caught by the outer handler.
                    var message = receive(queues)
                    while (true) {
                        AppLogger.info(String.format("Consume message ID : %s", message.messageId))
                        try {
                            dispatchMessage(message)
                        } catch (ex: Exception) {
                            AppLogger.error(ex)
                        }

                        if (!isActive) {
                            break
                        }

                        message = receive(queues)
                    }
                }
            } catch (ex: Exception) {
                AppLogger.error(ex)
            }
        }
    }

    private suspend fun receive(queues: List<Channel<RouteMessage>>): RouteMessage {
        // The select returns the first clause whose channel has a sender waiting. When several are
        // ready, the clause registered first wins, so lower-index queues are served first.
        return select {
            for (queue in queues) {
                try {
                    queue.onReceive {
                        it
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }

    private suspend fun dispatchMessage(message: RouteMessage) {
        when (message.transmissionType) {
            TransmissionType.CELLULAR -> {
                sendByMobile(message)
            }

            TransmissionType.SATELLITE -> {
                sendBySat(message)
            }

            TransmissionType.WIFI -> {
                sendByWifi(message)
            }

            TransmissionType.WIFI_CELLULAR -> {
                // The || short-circuits, so cellular is tried only if Wi-Fi declined, and
                // satellite only if both declined. sendBySat never declines.
                if (!(sendByWifi(message))) {
                    sendByMobile(message)
                }
            }

            TransmissionType.WIFI_CELLULAR_SATELLITE -> {
                if (!(sendByWifi(message) || sendByMobile(message))) {
                    sendBySat(message)
                }
            }
        }
    }

    private suspend fun sendByMobile(message: RouteMessage): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val cInfo: NetworkInfo? = cm.activeNetworkInfo
        // The value -1 marks no connected network and never equals TYPE_MOBILE.
        val connectivityType = if ((cInfo != null) && cInfo.isConnected) {
            cInfo.type
        } else {
            -1
        }

        if (connectivityType != ConnectivityManager.TYPE_MOBILE) {
            return false
        }

        mobileSender().processMessage(message.messageId)
        // A true result means the processor was invoked, not that delivery succeeded.
        return true
    }

    private suspend fun sendBySat(message: RouteMessage): Boolean {
        val connectivity = context.networkType
        // A Wi-Fi connection whose name contains IRIDIUM goes to the Iridium processor, and any
        // other state uses the generic satellite processor.
        val processor = if ((connectivity == ConnectivityManager.TYPE_WIFI)
            && (context.networkName?.contains("IRIDIUM") == true)
        ) {
            iridiumSender()
        } else {
            satSender()
        }

        processor.processMessage(message.messageId)
        return true
    }

    private suspend fun sendByWifi(message: RouteMessage): Boolean {
        val connectivity = context.networkType
        if (connectivity != ConnectivityManager.TYPE_WIFI) {
            return false
        }

        val wifiName = context.networkName
        // Networks named with IRIDIUM are left to sendBySat. For example, Wi-Fi named IRIDIUM-1
        // makes this return false, sendByMobile declines because the active type is Wi-Fi, and
        // sendBySat picks iridiumSender.
        if ((wifiName == null) || wifiName.contains("IRIDIUM")) {
            return false
        }

        wifiSender().processMessage(message.messageId)
        return true
    }

    /**
     * Subclasses supply the processors, and each is requested again on every dispatch that uses
     * it.
     */
    protected abstract suspend fun iridiumSender(): IridiumMessageProcessor
    protected abstract suspend fun satSender(): SatelliteMessageProcessor
    protected abstract suspend fun mobileSender(): CellularMessageProcessor
    protected abstract suspend fun wifiSender(): WifiMessageProcessor

    fun sendMessage(transmissionType: Int, messageId: String) {
        scope.launch {
            AppLogger.info(String.format("sendMessage ID : %s - TYPE : %s", messageId, transmissionType))
            val routeMessage = RouteMessage(messageId, transmissionType)

            try {
                // The send suspends on the rendezvous channel until the consumer selects it. A
                // priority outside 0..5 throws an index exception, which is logged, and the
                // message is dropped.
                queues[routeMessage.priority].send(routeMessage)
            } catch (ex: Exception) {
                AppLogger.error(ex)
            }
        }
    }
}
