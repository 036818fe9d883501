package app.connect.tasks

import android.os.Handler
import android.os.Looper
import app.cellular.DeviceMessage
import app.rockstar.BaseRockListener
import app.rockstar.IdentifierLookupContinuation
import app.rockstar.RockstarRepository
import com.melretia.sensa.BackendUrls
import java.lang.ref.WeakReference
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.di.appComponent
import com.melretia.sensa.SensaApplication
import sensaserver.SensaServer
import trackerstandin.TrackerStandIn
import testing.inReach
import uk.rock7.connect.enums.R7ActivationError
import uk.rock7.connect.enums.R7MessageStatus
import testing.runUntil

/**
 * The Rock7 SDK driven as RockConnectImpl and RockstarService drive it, against the tracker
 * stand-in at the Bluetooth API and the replacement Rock7 web service.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceConnectionTest {
    private val address = "00:07:80:12:34:56"
    private val tracker = TrackerStandIn(address, "2.18", "300234010123450", 80)
    private val server = SensaServer().start()
    private val app = RuntimeEnvironment.getApplication() as SensaApplication
    private val preferences = app.appComponent.rockstarPreferences.get()
    private lateinit var rock: Recorder
    private lateinit var connection: DeviceConnection

    /** RockConnectImpl's part: what the app is handed. */
    private class Recorder(repository: RockstarRepository) : BaseRockListener(repository) {
        val activations = mutableListOf<String>()
        val errors = mutableListOf<R7ActivationError>()
        val received = mutableListOf<ByteArray>()
        val statuses = mutableListOf<Pair<Short, R7MessageStatus>>()

        override fun handleActivationCompleted(activationIdentifier: String, accountName: String) {
            activations += activationIdentifier
        }

        override fun onActivationError(error: R7ActivationError) {
            errors += error
        }

        override fun onStatusText(text: String) {}

        override fun onDisconnected() {}

        override fun handleMessageReceived(messagePayload: ByteArray) {
            received += messagePayload
        }

        override fun handleMessageStatus(id: Short, status: R7MessageStatus) {
            statuses += id to status
        }
    }

    @Before
    fun setUp() {
        System.setProperty(BackendUrls.PROPERTY, server.url)
        // The tracker answers the GATT connection the SDK opens to its address
        tracker.inReach(app)
        // RockstarService's static setup, then its calls on the connection
        DeviceConnection.appContext = app
        DeviceConnection.mainHandler = Handler(app.mainLooper)
        DeviceConnection.instance = DeviceConnection()
        rock = Recorder(app.appComponent.rockstarRepository.get())
        rock.initialize()
        connection = DeviceConnection.getInstance()
        rock.deviceConnection = connection
        connection.scanListener = WeakReference(rock)
        connection.messageStatusListener = WeakReference(rock)
        connection.activationListener = WeakReference(rock)
        connection.deviceListener = WeakReference(rock)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(BackendUrls.PROPERTY)
    }

    private fun connectAndActivate() {
        rock.connect(address)
        runUntil { rock.activations.isNotEmpty() || rock.errors.isNotEmpty() }
        assertEquals(emptyList<R7ActivationError>(), rock.errors)
    }

    @Test
    fun connectsByAddressAndActivatesThroughTheWebServiceAndTheTracker() {
        connectAndActivate()
        assertTrue(connection.isConnected())
        assertEquals(0x0780123456L, connection.macAddress)
        // The Activate call reached the web service with the tracker's address and IMEI
        val activation = server.data.activations.values.single()
        assertEquals(connection.macAddress.toString(), activation.mac)
        assertEquals("300234010123450", activation.imei)
        // and its activation came back through the tracker
        assertTrue(connection.isActivated())
        assertEquals(activation.credit, connection.creditBalance)
        val code = rock.activations.single()
        assertEquals(code, IdentifierLookupContinuation(preferences, address).run())
        assertEquals(true, rock.getConnectionState().value)
    }

    @Test
    fun refusedCredentialsAreAnAuthenticationError() {
        preferences.saveCredentials("nobody", "wrong")
        rock.connect(address)
        runUntil { rock.errors.isNotEmpty() }
        assertEquals(listOf(R7ActivationError.R7ActivationErrorAuthentication), rock.errors)
        assertTrue(!connection.isActivated())
    }

    @Test
    fun sendsAMessageSplitIntoPackets() {
        connectAndActivate()
        val payload = ByteArray(45) { it.toByte() }
        connection.enqueueMessages(DeviceMessage(connection.macAddress, connection.deviceId, 77, payload, false))
        runUntil { rock.statuses.size == 2 }
        val sent = tracker.sent.last()
        assertEquals(connection.deviceId.toInt(), sent.app)
        assertArrayEquals(payload, sent.payload)
        // 11 header bytes, 45 payload bytes and 2 checksum bytes take three 20-byte packets
        assertEquals(3, sent.packets)
        assertEquals(
            listOf(77.toShort() to R7MessageStatus.R7MessageStatusReceivedByDevice, 77.toShort() to R7MessageStatus.R7MessageStatusTransmitted),
            rock.statuses,
        )
    }

    @Test
    fun receivesAMessageAndDeletesItFromTheTracker() {
        connectAndActivate()
        val credit = connection.creditBalance
        val payload = "message from the park".toByteArray()
        tracker.receive(connection.deviceId.toInt(), payload)
        runUntil { rock.received.isNotEmpty() && tracker.inbox.isEmpty() }
        assertArrayEquals(payload, rock.received.single())
        // A received message up to 50 bytes costs one credit
        assertEquals(credit - 1, connection.creditBalance)
    }

    @Test
    fun readsTheCreditFromTheWebServiceWhenAnActivatedTrackerConnects() {
        connectAndActivate()
        server.data.activations.values.single().credit = 7
        connection.disconnect()
        // the tracker's answer to the disconnection comes before the next connection
        shadowOf(Looper.getMainLooper()).idle()
        rock.initialize()
        rock.connect(address)
        runUntil { connection.creditBalance == 7 }
        assertTrue(connection.isActivated())
    }
}
