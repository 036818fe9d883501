package app.connect.tasks

import android.app.Application
import android.bluetooth.BluetoothManager
import android.location.Location
import android.os.Handler
import android.os.Looper
import app.cellular.DeviceMessage
import app.text.DeviceSettingsBuilder
import app.text.TextRecord
import java.lang.ref.WeakReference
import listeners.ActivationListener
import listeners.DeviceListener
import listeners.MessageStatusListener
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothGatt
import trackerstandin.TrackerStandIn
import uk.rock7.connect.enums.R7ActivationDesistStatus
import uk.rock7.connect.enums.R7ActivationError
import uk.rock7.connect.enums.R7ActivationState
import uk.rock7.connect.enums.R7CommandType
import uk.rock7.connect.enums.R7ConnectionState
import uk.rock7.connect.enums.R7DeviceError
import uk.rock7.connect.enums.R7LockState
import uk.rock7.connect.enums.R7MessageStatus

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceConnectionTest {
    private val address = "00:07:80:12:34:56"
    private val tracker = TrackerStandIn(address, "2.18", "300234010123450", 80)
    private lateinit var connection: DeviceConnection
    private val events = mutableListOf<String>()
    private val received = mutableListOf<ByteArray>()

    private val listener = object : DeviceListener, MessageStatusListener, ActivationListener {
        override fun onStateChanged(state: R7ConnectionState, previous: R7ConnectionState) {}
        override fun onError(error: R7DeviceError) {}
        override fun onUsageTimeout() {}
        override fun onCreditChanged(balance: Int) {}
        override fun onActionRequest(type: R7CommandType) {}
        override fun onSerialDump() {}
        override fun onDisconnected() {}
        override fun onReady(session: DeviceSettingsBuilder, activationState: R7ActivationState, lockState: R7LockState) {
            events += "ready $activationState"
        }
        override fun onNameChanged(name: String) {}
        override fun onLockStateChanged(state: R7LockState) {}
        override fun onLocationUpdate(location: Location) {}
        override fun onBatteryUpdate(level: Int) { events += "battery $level" }
        override fun onOptionUpdate(option: TextRecord) {}
        override fun onOptionReport(option: TextRecord) {}
        override fun onTrackerStatus(state: Byte, detail: Byte) {}
        override fun onReset() {}
        override fun onMessageProgress(messageId: Short) {}
        override fun onMessageSent(messageId: Short) { events += "sent $messageId" }
        override fun onMessageReceived(messageId: Short, payload: ByteArray) { received += payload }
        override fun onQueueEmpty() {}
        override fun onMessageStatus(messageId: Short, status: R7MessageStatus) { events += "status $messageId $status" }
        override fun onActivated(activationCode: String, note: String) {}
        override fun onActivationError(error: R7ActivationError) {}
        override fun onActivationDesisted(status: R7ActivationDesistStatus) {}
        override fun onActivationStatus(text: String) {}
    }

    @Before
    fun setUp() {
        // The static setup RockstarService does, then the listeners it hands the connection
        val app = RuntimeEnvironment.getApplication()
        DeviceConnection.appContext = app
        DeviceConnection.mainHandler = Handler(app.mainLooper)
        DeviceConnection.instance = DeviceConnection()
        connection = DeviceConnection.getInstance()
        connection.deviceListener = WeakReference(listener)
        connection.messageStatusListener = WeakReference(listener)
        connection.activationListener = WeakReference(listener)
        // The tracker answers the GATT connection the SDK opens to its address
        val device = app.getSystemService(BluetoothManager::class.java).adapter.getRemoteDevice(address)
        val shadowDevice = Shadow.extract<ShadowBluetoothDevice>(device)
        shadowDevice.setName("RockSTAR 12345")
        shadowDevice.setGattConnectionInterceptor { gatt ->
            val shadowGatt = Shadow.extract<ShadowBluetoothGatt>(gatt)
            shadowGatt.addDiscoverableService(tracker.service)
            tracker.notifying.forEach(shadowGatt::allowCharacteristicNotification)
            shadowGatt.setGattCallback(tracker.attach(gatt, shadowGatt.gattCallback))
            DeviceConnection.mainHandler.post { shadowGatt.notifyConnection(address) }
        }
        connection.initialize()
        connection.connect(address)
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun connectsToTheTrackerByItsAddress() {
        assertTrue(connection.isConnected())
        assertEquals(0x0780123456L, connection.macAddress)
        assertEquals("300234010123450", connection.hidmei)
        assertTrue(events.contains("ready R7ActivationStateUnknown"))
        // The battery update the SDK asks for at connection comes back as a read of the level
        assertTrue(events.contains("battery 80"))
    }

    @Test
    fun sendsAMessageSplitIntoPackets() {
        val payload = ByteArray(45) { it.toByte() }
        connection.enqueueMessages(DeviceMessage(connection.macAddress, connection.deviceId, 77, payload, false))
        idle()
        val sent = tracker.sent.single()
        assertEquals(connection.deviceId.toInt(), sent.app)
        assertArrayEquals(payload, sent.payload)
        // 11 header bytes, 45 payload bytes and 2 checksum bytes take three 20-byte packets
        assertEquals(3, sent.packets)
        assertEquals(
            listOf("sent 77", "status 77 R7MessageStatusReceivedByDevice", "status 77 R7MessageStatusTransmitted"),
            events.filter { it.startsWith("sent") || it.startsWith("status") },
        )
    }

    @Test
    fun receivesAMessageAndDeletesItFromTheTracker() {
        val payload = "message from the park".toByteArray()
        tracker.receive(connection.deviceId.toInt(), payload)
        idle()
        assertArrayEquals(payload, received.single())
        assertTrue(tracker.inbox.isEmpty())
    }
}
