/*
 * Drives the message-sending path end to end on a RepositoryGraph. A message is stored through
 * MessageRepository and handed to the router as a numeric type plus its row id. The test then
 * waits on the message log, the server's recorded messages and pictures, or the tracker's sent
 * list. The active network picks the route: Robolectric's default, Wi-Fi by SSID, no network with
 * a connected tracker, or an Iridium SSID whose refusal leaves the row for the retry loop. JUnit
 * builds the class once per test, so each test gets its own graph, closed in tearDown, and setUp
 * installs a new static DeviceConnection.
 */
package app.messaging.route

import android.bluetooth.BluetoothManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import app.connect.tasks.DeviceConnection
import app.form.EcosystemFormState
import app.qrcode.MessageRetryLoop
import app.rockstar.BaseRockListener
import app.rockstar.RockstarRepository
import com.melretia.sensamessaging.format.dto.MessageDTO
import java.io.File
import java.lang.ref.WeakReference
import java.time.Duration
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import observation.model.ObservationPhoto
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothGatt
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import repository.RepositoryGraph
import support.api.JsonMapperHolder
import trackerstandin.TrackerStandIn
import uk.rock7.connect.enums.R7ActivationError
import uk.rock7.connect.enums.R7MessageStatus
import testing.waitFor

/**
 * The sending half as the object graph joins it: a message stored by MessageRepository, routed by
 * CellularProcessorFactory over Wi-Fi or mobile to SEM (the replacement server) or over the tracker
 * (the stand-in), and sent again by the retry loop.
 */
@RunWith(RobolectricTestRunner::class)
class SensaRouterTest {
    private val graph = RepositoryGraph()
    private val server = graph.server
    private val app = graph.context
    private val db = graph.messagingDatabase
    private val messages = graph.messageRepository
    /**
     * The ConnectivityManager shadow is what onWifi, onMobile and the tracker tests use to choose
     * the route.
     */
    private val network = shadowOf(app.getSystemService(ConnectivityManager::class.java))
    /**
     * connectTracker looks up this address on the Bluetooth adapter, and the tests read the
     * tracker's sent list to see what reached it.
     */
    private val tracker = TrackerStandIn("00:07:80:12:34:56", "2.18", "300234010123450", 80)
    private val router = graph.router

    /** RockConnectImpl's part: the statuses the SDK reports. */
    private class Recorder(repository: RockstarRepository) : BaseRockListener(repository) {
        /**
         * connectTracker waits for the first activation id, and the too-long test reads the first
         * (id, status) pair the SDK reports.
         */
        val activated = mutableListOf<String>()
        val statuses = mutableListOf<Pair<Short, R7MessageStatus>>()
        override fun handleActivationCompleted(activationIdentifier: String, accountName: String) {
            activated += activationIdentifier
        }
        /**
         * Kotlin's error() throws, so an activation failure fails the test instead of leaving
         * waitFor to spin.
         */
        override fun onActivationError(error: R7ActivationError) = error("activation: $error")
        override fun onStatusText(text: String) {}
        override fun onDisconnected() {}
        override fun handleMessageReceived(messagePayload: ByteArray) {}
        override fun handleMessageStatus(id: Short, status: R7MessageStatus) {
            statuses += id to status
        }
    }

    @Before
    fun setUp() = runBlocking {
        graph.secDatasource.login("ranger@park.test", "savanna-9")
        // RockstarService's static setup; the tracker is not connected yet
        DeviceConnection.appContext = app
        DeviceConnection.mainHandler = Handler(app.mainLooper)
        // A new instance for each test, set before connectTracker reaches it through getInstance.
        DeviceConnection.instance = DeviceConnection()
    }

    @After
    fun tearDown() = graph.close()

    /** An SOS as the SOS screen sends it: into the open conversation of that eid, or a new one to the park. */
    private fun sos(text: String, conversation: String = "") = runBlocking { messages.sendMessage(conversation, text).data!!.toLong() }

    private fun row(id: Long) = db.messageQueries.selectMessageById(id).executeAsOne()

    private fun log() = db.messageQueries.selectAllMessageLog().executeAsList()

    /**
     * Android reports a Wi-Fi SSID wrapped in double quotes, so callers pass it that way.
     */
    private fun onWifi(ssid: String) {
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val info = ShadowWifiInfo.newInstance()
        Shadow.extract<ShadowWifiInfo>(info).setSSID(ssid)
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(info)
    }

    private fun onMobile() = network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))

    /** Connects and activates the tracker as RockstarService and RockConnectImpl do. */
    private fun connectTracker(): Recorder {
        val device = app.getSystemService(BluetoothManager::class.java).adapter.getRemoteDevice(tracker.address)
        val shadowDevice = Shadow.extract<ShadowBluetoothDevice>(device)
        shadowDevice.setName("RockSTAR 12345")
        // Each GATT connection the app opens gets the tracker's service and notifying
        // characteristics. Its callback is routed through the tracker, and the connection is
        // reported from a post on the main handler, so the report arrives after the connect call
        // returns.
        shadowDevice.setGattConnectionInterceptor { gatt ->
            val shadowGatt = Shadow.extract<ShadowBluetoothGatt>(gatt)
            shadowGatt.addDiscoverableService(tracker.service)
            tracker.notifying.forEach(shadowGatt::allowCharacteristicNotification)
            shadowGatt.setGattCallback(tracker.attach(gatt, shadowGatt.gattCallback))
            DeviceConnection.mainHandler.post { shadowGatt.notifyConnection(tracker.address) }
        }
        val rock = Recorder(graph.component.rockstarRepository.get())
        rock.initialize()
        val connection = DeviceConnection.getInstance()
        rock.deviceConnection = connection
        // The listeners are weak references, so the returned Recorder is what keeps them alive for
        // the rest of the test.
        connection.scanListener = WeakReference(rock)
        connection.messageStatusListener = WeakReference(rock)
        connection.activationListener = WeakReference(rock)
        connection.deviceListener = WeakReference(rock)
        rock.connect(tracker.address)
        // connectTracker returns only once the tracker has completed activation.
        waitFor { rock.activated.firstOrNull() }
        return rock
    }

    @Test
    fun anSosGoesOutByMobileAndItsConversationTakesTheEventTheServerFiledItUnder() {
        val first = sos("Our car is stuck")
        // No network is set here, so Robolectric's default active network, a connected mobile one,
        // picks the route.
        router.sendMessage(1, first.toString())
        // One log row appears once the send is done, which makes it the point to assert on.
        waitFor { log().singleOrNull() }

        val posted = server.data.messages.single()
        assertEquals(listOf("Our car is stuck", "R_3_9", "P_3_0"), listOf("msg", "sid", "eid").map { posted[it].asText() })
        // sent by mobile, in the row and in the message log
        assertEquals(4, row(first).transmissionType)
        // The log pairs transmission type with message type; 4 matches the row, and 1 is the type
        // passed to sendMessage.
        assertEquals(listOf(4 to 1), log().map { it.transmissionType to it.type })
        val event = server.data.events.last()
        val conversation = db.conversationQueries.selectAll().executeAsOne()
        // The conversation takes the eid of the event the server filed the SOS under.
        assertEquals(event["eid"].asText(), conversation.eid)
        assertTrue(conversation.registered)

        // the next SOS of the conversation goes to that event
        val second = sos("The water is rising", conversation.eid)
        router.sendMessage(1, second.toString())
        waitFor { log().takeIf { it.size == 2 } }
        // Both texts land in that one event, in sending order.
        assertEquals(listOf("Our car is stuck", "The water is rising"), event["messages"].map { it["content"]["msg"].asText() })
    }

    @Test
    fun anAlertGoesOutWithItsTitleAndDescriptionItsAreaAndItsMetadata() {
        // Four lng/lat pairs, flat, with the first equal to the last.
        val area = listOf(34.8, -2.3, 34.9, -2.3, 34.9, -2.4, 34.8, -2.3)
        val id = runBlocking { messages.addEntry(area, "Fire", "North gate", 12L, listOf("T_3_77")).data!!.toLong() }
        router.sendMessage(21, id.toString())
        waitFor { log().singleOrNull() }

        val posted = server.data.messages.single()
        assertEquals("Fire::North gate", posted["msg"].asText())
        // The order of the comma-separated eids is not checked, only that the given one and P_3_0
        // are both there.
        assertEquals(setOf("T_3_77", "P_3_0"), posted["eid"].asText().split(',').toSet())
        assertEquals("Polygon", posted["geo"]["type"].asText())
        // Flattening the first ring of the posted polygon gives back the list passed to addEntry.
        assertEquals(area, posted["geo"]["coordinates"][0].flatMap { point -> point.map { it.asDouble() } })
        assertEquals(12L, posted["dta"]["ref"].asLong())
    }

    @Test
    fun anObservationGoesOutAndThenItsPictureUnderTheEventItOpened() {
        val photo = File(app.filesDir, "snare.jpg")
        // The photo is copied from a test resource into filesDir, because the form takes a file
        // path.
        photo.writeBytes(javaClass.getResourceAsStream("/sensaserver/data/images/snare.png")!!.use { it.readBytes() })
        val form = EcosystemFormState(ObservationPhoto("", "Snare", 2, "201")).apply {
            quantity = 1
            description = "A wire snare by the track"
            photoPaths += photo.absolutePath
        }
        val id = runBlocking { messages.saveObservation(form).data!!.toLong() }
        router.sendMessage(2, id.toString())
        val picture = waitFor { server.data.pictures.singleOrNull() }

        val posted = server.data.messages.single()
        assertEquals(listOf("2", "A wire snare by the track", "201"),
            listOf(posted["mty"], posted["msg"], posted["dta"]["ref"]).map { it.asText() })
        val eventId = server.data.events.last()["eid"].asText()
        // The picture upload names the message id as tripId and the eid of the event the
        // observation opened.
        assertEquals(mapOf("userId" to "R_3_9", "tripId" to id.toString(), "fileName" to "snare.jpg", "eid" to eventId, "need" to "false"),
            picture.fields)
        assertEquals("R_3_9", picture.semId)
        assertTrue(picture.bytes.isNotEmpty())
        // the picture is marked uploaded: none is left to send
        waitFor { runBlocking { messages.getDataAllPictureFlowable().first() }.takeIf { it.isEmpty() } }
        assertTrue(runBlocking { messages.getPicturesFlowable(id).first() }.single().isUploaded)
    }

    @Test
    fun onWifiTheSosGoesToSemAndIsMarkedSentByWifi() {
        onWifi("\"Park-Guest\"")
        val id = sos("Our car is stuck")
        router.sendMessage(1, id.toString())
        waitFor { log().singleOrNull() }

        assertEquals("Our car is stuck", server.data.messages.single()["msg"].asText())
        // The Wi-Fi route stores 3 where the mobile route stores 4.
        assertEquals(3, row(id).transmissionType)
        assertEquals(3, log().single().transmissionType)
    }

    @Test
    fun withoutAPhoneNetworkTheSosGoesToTheTrackerWhichDebitsItsCredits() {
        connectTracker()
        val connection = DeviceConnection.getInstance()
        val credit = connection.creditBalance
        // The index of the next entry in the tracker's sent list, so earlier traffic such as
        // activation is skipped.
        val before = tracker.sent.size
        // Without an active network, the router falls back to the tracker.
        network.setActiveNetworkInfo(null)
        val id = sos("Our car is stuck")
        router.sendMessage(1, id.toString())
        // The test waits both for the tracker to receive the payload and for the log row.
        val sent = waitFor { tracker.sent.getOrNull(before)?.takeIf { log().isNotEmpty() } }

        val message = JsonMapperHolder.mapper.readValue(sent.payload, MessageDTO::class.java)
        assertEquals(listOf(id, 1L), listOf(message.mid, message.mty.toLong()))
        assertEquals("Our car is stuck", message.msg)
        // one credit a started 50 bytes
        assertEquals(credit - ceil(sent.payload.size / 50.0).toInt(), connection.creditBalance)
        // the row waits for the tracker's reports under the id it went with; the log says the tracker took it
        assertEquals(1 to sent.id.toLong(), row(id).let { it.transmissionType to it.rockstarId })
        assertEquals(6 to true, log().single().let { it.transmissionType to it.receivedBySat })
        assertTrue(server.data.messages.isEmpty())

        // a balance just equal to the next message's cost is enough
        connection.saveCreditBalance(ceil(sent.payload.size / 50.0).toInt())
        val next = sos("Our car is stuck")
        router.sendMessage(1, next.toString())
        val again = waitFor { tracker.sent.getOrNull(before + 1) }
        assertEquals(next, JsonMapperHolder.mapper.readValue(again.payload, MessageDTO::class.java).mid)
        assertEquals(0, connection.creditBalance)
    }

    @Test
    fun aMessageOverTheSatellitePayloadLimitIsReportedTooLongAndNotSent() {
        val rock = connectTracker()
        val credit = DeviceConnection.getInstance().creditBalance
        val sent = tracker.sent.size
        network.setActiveNetworkInfo(null)
        // About 330 characters of text.
        val id = sos("We are five, the car is stuck in the river bed north of the camp. ".repeat(5))
        router.sendMessage(1, id.toString())
        // The SDK reports a status for the session, even though nothing reaches the tracker.
        val (session, status) = waitFor { rock.statuses.firstOrNull()?.takeIf { log().isNotEmpty() } }

        assertEquals(R7MessageStatus.R7MessageStatusErrorToolong, status)
        // The row still records the session id that the refusal was reported under.
        assertEquals(session.toLong(), row(id).rockstarId)
        assertEquals(sent, tracker.sent.size)
        assertEquals(credit, DeviceConnection.getInstance().creditBalance)
    }

    @Test
    fun aMessageTheIridiumLinkRefusedStaysPendingAndTheRetryLoopSendsItFiveMinutesLater() {
        // An SSID of this form makes the router take the Iridium route.
        onWifi("\"IRIDIUM-GO 4711\"")
        val id = sos("Our car is stuck")
        router.sendMessage(1, id.toString())
        // The Iridium route numbers the attempt, then refuses it
        waitFor { row(id).takeIf { it.iridiumId != null && it.transmissionType == 0 } }

        onMobile()
        val task = graph.component.messageRetryTask.get()
        // The loop runs on the main looper, so it advances only while the test idles that looper;
        // idleFor also moves the clock on five minutes.
        val loop = CoroutineScope(Handler(Looper.getMainLooper()).asCoroutineDispatcher()).launch { MessageRetryLoop(task).run() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        waitFor { log().singleOrNull() }
        // The task is stopped and the coroutine cancelled, so no later pass runs after the
        // assertions begin.
        task.running = false
        loop.cancel()

        assertEquals("Our car is stuck", server.data.messages.single()["msg"].asText())
        assertEquals(4, row(id).transmissionType)
        // one pass in those five minutes
        assertEquals(listOf("Retry > message in queue : 1"), ShadowLog.getLogsForTag("Sensa").map { it.msg }.filter { it.startsWith("Retry") })
    }
}
