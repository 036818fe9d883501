package com.melretia.sensa.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.connect.tasks.DeviceConnection
import app.messaging.RockConnectImpl
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import dagger.hilt.android.internal.managers.ServiceComponentManager
import services.RockstarServiceInjector
import logging.AppLogger

/**
 * NOTE: Create a notification so this service is "Foreground" and will not be shut down
 **/
@AndroidEntryPoint
class RockstarService : Service() {
    /**
     * SupervisorJob keeps a failure in one launched job from cancelling the other. Main.immediate
     * runs the receiver registration and the polling loop on the main thread. onDestroy cancels
     * the whole scope.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    @Inject
    lateinit var rockConnectImpl: RockConnectImpl

    companion object {
        /**
         * Held in the companion and set in onCreate. showNotification uses a safe call, so it does
         * nothing while this is still null.
         */
        private var notificationManager: NotificationManager? = null
    }

    private fun showNotification(title: String, text: String) {
        val builder = NotificationCompat.Builder(this@RockstarService, "sensaRockstarChannel")
            .setSmallIcon(com.melretia.sensa.rma.R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(text)

        val notification = builder.build()
        // Uses the same id as startForeground, so this replaces the foreground notification's text
        // instead of adding a second notification.
        notificationManager?.notify(123456, notification)
    }

    /* Broadcasts when bluetooth on|off */
    private val stateReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context?,
                intent: Intent,
            ) {
                if (BluetoothAdapter.ACTION_STATE_CHANGED == intent.action) {
                    // A missing extra gives ERROR, which matches no branch below and is ignored.
                    val state =
                        intent.getIntExtra(
                            BluetoothAdapter.EXTRA_STATE,
                            BluetoothAdapter.ERROR,
                        )
                    when (state) {
                        // Only the fully-off state drops the connection. The transitional states
                        // are just logged.
                        BluetoothAdapter.STATE_OFF -> rockConnectImpl.disconnect()

                        BluetoothAdapter.STATE_ON -> AppLogger.log(
                            "BluetoothAdapter.STATE_ON",
                        )

                        BluetoothAdapter.STATE_TURNING_ON -> AppLogger.log(
                            "BluetoothAdapter.STATE_TURNING_ON",
                        )

                        BluetoothAdapter.STATE_TURNING_OFF -> AppLogger.log(
                            "BluetoothAdapter.STATE_TURNING_OFF",
                        )
                    }
                }
            }
        }

    override fun onBind(intent: Intent?): IBinder? {
        // Used only in case of bound services.
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // The object graph (ServiceInjector through Hilt's service component) sets rockConnectImpl.
        (ServiceComponentManager(this).generatedComponent() as RockstarServiceInjector).injectRockstarService(this)
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist from API 26 on. The channel id must match the one given to
        // every builder in this class.
        if (Build.VERSION.SDK_INT >= 26) {
            val channel = NotificationChannel(
                "sensaRockstarChannel", "sensaRockstarChannel",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager?.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(this@RockstarService, "sensaRockstarChannel")
            .setSmallIcon(com.melretia.sensa.rma.R.mipmap.ic_launcher)
            .setOngoing(true)
            .setContentTitle("")
            .setContentText("")

        val notification = builder.build()

        // Only API 30 and above pass the connected-device service type. All lower levels use the
        // two-argument call.
        if (Build.VERSION.SDK_INT > 26) {
            if (Build.VERSION.SDK_INT > 29) {
                this.startForeground(123456, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE)
            }else{
                this.startForeground(123456, notification)
            }
        } else {
            this.startForeground(123456, notification)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            unregisterReceiver(stateReceiver)
        } catch (e: IllegalArgumentException) {
            // The receiver is only registered once a connection has been started
        }
        // Runs even if no connection was ever started.
        rockConnectImpl.disconnect()
        // Cancelled after disconnecting, which also ends the readiness polling loop.
        scope.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Without an intent there is no address to connect to, so the service stops itself.
        if(intent == null) {
            stopSelf()
            return START_NOT_STICKY
        }

        val mac = intent.extras?.getString("macAddress")
        val rockstarName = intent.extras?.getString("rockstarName")

        if (mac == null) {
            stopSelf()
            return START_NOT_STICKY
        } else {
            // A missing name becomes the title "null", because calling toString on a null String
            // gives "null".
            showNotification(rockstarName.toString(), "Connecting...")
        }

        if (rockConnectImpl.deviceConnection == null) {
            // One-time static setup of the device connection for this application
            synchronized(DeviceConnection::class.java) {
                // The static setup may run at most once per process. A second attempt throws
                // instead of replacing the existing instance.
                if (DeviceConnection.appContext != null) {
                    throw RuntimeException()
                }
                DeviceConnection.appContext = application
                // Handler callbacks from DeviceConnection are delivered on the main thread.
                DeviceConnection.mainHandler = Handler(DeviceConnection.appContext.mainLooper)
                DeviceConnection.instance = DeviceConnection()
            }
        }

        scope.launch {
            // Bluetooth state change registration
            registerReceiver(stateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))

            // Messaging calls
            rockConnectImpl.initialize()
            val connection = rockConnectImpl
            if (connection.deviceConnection == null) {
                connection.deviceConnection = DeviceConnection.getInstance()
                AppLogger.log("setupCallbacks")
                // The callbacks are held weakly. The injected rockConnectImpl field is what keeps
                // the connection reachable.
                connection.deviceConnection?.scanListener = WeakReference(connection)
                connection.deviceConnection?.messageStatusListener = WeakReference(connection)
                connection.deviceConnection?.activationListener = WeakReference(connection)
                connection.deviceConnection?.deviceListener = WeakReference(connection)
            }
            delay(1000)
            rockConnectImpl.connect(mac)
            // ready is set only after connect(mac) returns, one second after the callbacks are
            // wired.
            rockConnectImpl.ready = true
        }

        scope.launch {
            // Starts false, so the first poll that finds messaging ready posts "Messaging ready".
            // After that, notifications change only on a transition.
            var ready = false

            while (isActive) {
                // Polls every 5 s. The first value is posted 5 s after start.
                delay(5000)
                // The current state is posted on every poll, even when it has not changed.
                rockConnectImpl.messagingReady.postValue(rockConnectImpl.isMessagingReady())

                if (ready && !rockConnectImpl.isMessagingReady()) {
                    ready = false
                    showNotification(rockstarName.toString(), "Messaging not ready")
                }
                if (!ready && rockConnectImpl.isMessagingReady()) {
                    ready = true
                    showNotification(rockstarName.toString(), "Messaging ready")
                }
            }
        }

        // There is no need to recreate this service if it's destroyed.
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        stopSelf()
    }
}
