package app.rockstar

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.connect.tasks.DeviceConnection
import app.text.DeviceSettingsBuilder
import app.text.TextRecord
import com.melretia.sensa.app.messaging.SatelliteDevice
import com.melretia.sensa.app.messaging.TrackerConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import listeners.ActivationListener
import listeners.DeviceListener
import listeners.MessageStatusListener
import listeners.ScanListener
import uk.rock7.connect.enums.R7ActivationDesistStatus
import uk.rock7.connect.enums.R7ActivationError
import uk.rock7.connect.enums.R7ActivationState
import uk.rock7.connect.enums.R7CommandType
import uk.rock7.connect.enums.R7ConnectionState
import uk.rock7.connect.enums.R7DeviceError
import uk.rock7.connect.enums.R7LockState
import uk.rock7.connect.enums.R7MessageStatus

/**
 * The app's side of the Rock7 SDK: it hears the connection (all four SDK listeners), activates the
 * app on a tracker that is not activated yet with the Rock7 account of [repository], keeps the
 * state the screens observe and the tracker log, and hands activation, messages and their status
 * to the subclass.
 */
abstract class BaseRockListener(val repository: RockstarRepository) :
    ScanListener, DeviceListener, MessageStatusListener, ActivationListener {

    /** The SDK's connection, set by RockstarService, which hands it this listener. */
    var deviceConnection: DeviceConnection? = null

    /** Set once the service asked for the connection: messages may then go through it. */
    var ready = false

    /** Whether messages can go by satellite, posted by RockstarService. */
    val messagingReady = MutableLiveData<Boolean>()

    private val connected = MutableLiveData(false)
    private val mutableDevice = MutableLiveData<SatelliteDevice?>()
    private val mutableConnectionState = MutableLiveData(TrackerConnectionState())
    private val logs = MutableSharedFlow<String>(replay = LOG_LINES, extraBufferCapacity = LOG_LINES)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var address: String? = null

    val device: LiveData<SatelliteDevice?> = mutableDevice
    /** The tracker screen's state; the JVM name leaves getConnectionState to the link's state. */
    @get:JvmName("getTrackerConnectionState")
    val connectionState: LiveData<TrackerConnectionState> = mutableConnectionState

    /** The tracker log, one line an event. */
    val trackerLogs: Flow<String> = logs

    abstract fun handleActivationCompleted(activationIdentifier: String, accountName: String)

    abstract fun onStatusText(text: String)

    abstract fun handleMessageReceived(messagePayload: ByteArray)

    abstract fun handleMessageStatus(id: Short, status: R7MessageStatus)

    /** Makes the SDK's connection ready to connect. */
    fun initialize() {
        DeviceConnection.getInstance().initialize()
    }

    fun connect(mac: String) {
        address = mac
        log("Connecting to $mac")
        deviceConnection?.connect(mac)
    }

    fun disconnect() {
        deviceConnection?.disconnect()
    }

    fun isMessagingReady(): Boolean = ready && deviceConnection?.isActivated() == true

    /** True while the tracker is connected. */
    fun getConnectionState(): LiveData<Boolean> = connected

    /** Forgets the Rock7 account, so the next activation creates one. */
    fun deleteCredentials() {
        repository.preferences.getPreferences().edit()
            .remove("rockstar_login").remove("rockstar_password").apply()
    }

    fun recentLogs(): List<String> = logs.replayCache

    private fun log(line: String) {
        logs.tryEmit(line)
    }

    private fun update() {
        val connection = deviceConnection
        val isConnected = connection?.isConnected() == true
        val isActivated = connection?.isActivated() == true
        connected.postValue(isConnected)
        mutableConnectionState.postValue(
            TrackerConnectionState(
                TrackerConnectionState.Link(isConnected),
                TrackerConnectionState.Satellite(connection?.isLinkReady() == true, isActivated),
                isActivated && connection!!.creditBalance > 0
            )
        )
        mutableDevice.postValue(
            address?.let { SatelliteDevice(it, connection?.deviceName, isConnected, isActivated, this) }
        )
    }

    /**
     * Activates the app on the tracker: the Rock7 account's credentials, then the activation
     * request through the web service and the tracker.
     */
    private fun activate(connection: DeviceConnection) {
        scope.launch {
            val credentials = repository.getCredentials(connection.macAddress.toString())
            if (credentials == null) {
                onActivationError(R7ActivationError.R7ActivationErrorCommunication)
                return@launch
            }
            ActivationContinuation(ActivationRequest(connection, credentials.first, credentials.second)).run()
        }
    }

    override fun onReady(session: DeviceSettingsBuilder, activationState: R7ActivationState, lockState: R7LockState) {
        log("Ready: $activationState, $lockState")
        update()
        val connection = deviceConnection
        if (connection != null && activationState != R7ActivationState.R7ActivationStateActivated) {
            activate(connection)
        }
    }

    override fun onActivated(activationCode: String, note: String) {
        log("Activated")
        update()
        address?.let { SetIdentifierContinuation(repository.preferences, it, activationCode).run() }
        handleActivationCompleted(activationCode, note)
    }

    override fun onActivationStatus(text: String) {
        log(text)
        onStatusText(text)
    }

    override fun onActivationDesisted(status: R7ActivationDesistStatus) {
        log("Activation withdrawn: $status")
        update()
    }

    override fun onMessageReceived(messageId: Short, payload: ByteArray) {
        log("Message $messageId received")
        handleMessageReceived(payload)
    }

    override fun onMessageStatus(messageId: Short, status: R7MessageStatus) {
        log("Message $messageId: $status")
        handleMessageStatus(messageId, status)
    }

    override fun onMessageProgress(messageId: Short) = log("Message $messageId writing")

    override fun onMessageSent(messageId: Short) = log("Message $messageId written")

    override fun onQueueEmpty() = log("No message waiting")

    override fun onStateChanged(state: R7ConnectionState, previous: R7ConnectionState) {
        log("State $state")
        update()
    }

    override fun onError(error: R7DeviceError) = log("Error $error")

    override fun onUsageTimeout() = log("Usage timeout")

    override fun onCreditChanged(balance: Int) {
        log("Credit $balance")
        update()
    }

    override fun onActionRequest(type: R7CommandType) = log("Action $type")

    override fun onSerialDump() = log("Serial dump")

    override fun onNameChanged(name: String) {
        log("Name $name")
        update()
    }

    override fun onLockStateChanged(state: R7LockState) = log("Lock $state")

    override fun onLocationUpdate(location: Location) = log("Position ${location.latitude}, ${location.longitude}")

    override fun onBatteryUpdate(level: Int) = log("Battery $level")

    override fun onOptionUpdate(option: TextRecord) = log("Setting ${option.text}")

    override fun onOptionReport(option: TextRecord) = log("Setting ${option.text} reported")

    override fun onTrackerStatus(state: Byte, detail: Byte) = log("Tracker status $state $detail")

    override fun onReset() = log("Reset")

    override fun onScanStarted() = log("Scan started")

    override fun onScanStopped() = log("Scan stopped")

    override fun onDeviceFound(address: String, name: String) = log("Found $name $address")

    private companion object {
        const val LOG_LINES = 100
    }
}
