/*
 * Feeds hand-built MessageDTOs to a MessageReceiver built from the app's object graph, then checks
 * the messaging database, the posted notifications and the ack messages that reach the test
 * backend. JUnit builds a new instance for each test, so every test logs in again and rebuilds the
 * receiver over the graph's database. The msg helper turns a few fields into the receiver's JSON
 * form, and acks polls the backend for mty 5 messages and returns the ids they reference. The last
 * test runs the retry task after receiving and checks that only acks reached the server.
 */
package app.receiver

import android.app.NotificationManager
import android.os.Looper
import app.di.appComponent
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.melretia.sensa.SensaApplication
import com.melretia.sensamessaging.format.dto.MessageDTO
import java.time.Duration
import java.util.GregorianCalendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.api.JsonMapperHolder
import org.junit.Rule
import testing.BackendRule
import testing.runUntil

/** Received messages as the object graph's MessageReceiver takes them: stored, notified and acked to SEM. */
@RunWith(RobolectricTestRunner::class)
class MessageReceiverTest {
    @get:Rule val backend = BackendRule()
    private val server = backend.server
    private val app = RuntimeEnvironment.getApplication() as SensaApplication
    private val graph = app.appComponent
    private val db = graph.messagingDatabaseProvider.get()
    private val receiver = MessageReceiver(db, graph.splashNotifier.get(), graph.router.get())
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * Runs for each test, before any receive; the login blocks, so the session exists before the
     * receiver or router uses it.
     */
    init {
        runBlocking { graph.secDatasource.get().login("ranger@park.test", "savanna-9") }
        db.userQueries.setRegisteredToSem(true)
        db.userQueries.setPushTokenRegistered(true)
    }

    private fun dto(json: String): MessageDTO = jacksonObjectMapper().readValue(json, MessageDTO::class.java)

    /**
     * Builds the wire JSON by string templating; a null text becomes a JSON null msg field, and
     * the default dta asks for an ack. The default geo is a GeoJSON point with longitude first.
     */
    private fun msg(mty: Int, mid: Long, sid: String, eid: String, text: String?, dta: String = """{"ack":1,"sat":0}""",
                    geo: String = """{"type":"Point","coordinates":[34.85,-2.33]}""") =
        dto("""{"mty":$mty,"mid":$mid,"sid":"$sid","eid":["$eid"],"msg":${text?.let { "\"$it\"" }},"tsp":"2026-07-01T10:00:00Z","geo":$geo,"dta":$dta}""")

    /** The delivered and read flags of an SOS row. */
    private fun sosFlags(localId: Long): Pair<Boolean, Boolean> =
        db.messageQueries.driver.executeQuery(null, "SELECT isDelivered, isRead FROM SosMessage WHERE localId = $localId", 0).use {
            // The cursor must be moved to its first row before columns are read; the flags come
            // back as 0 or 1 integers.
            it.next()
            (it.getLong(0) == 1L) to (it.getLong(1) == 1L)
        }

    /**
     * Reads the title extra of every notification posted so far, so a title from an earlier
     * receive in the same test still counts.
     */
    private fun titles() = notifications.allNotifications.map { it.extras.getString("android.title") }

    private fun row(mid: Long) = db.messageQueries.selectAllMessage().executeAsList().single { it.remoteId == mid }

    /** The acks SEM received, by the message id each refers to. */
    private fun acks(count: Int): List<Long> {
        // Waits until at least count acks arrive. The extra pause lets any surplus ack land too,
        // so a duplicate would show in the list rather than be missed.
        runUntil { server.data.messages.count { it["mty"].asInt() == 5 } >= count }
        Thread.sleep(200)
        return server.data.messages.toList().filter { it["mty"].asInt() == 5 }.map { it["dta"]["ref"].asLong() }
    }

    @Test
    fun eachReceivedTypeIsStoredNotifiedAndAcked() {
        // an alert with a point and radius, then its solve
        receiver.receive(msg(21, 500, "P_3_1", "E_3_2", "Fire::Near the north gate",
            """{"ack":1,"sat":0,"rad":300.0}"""), false)
        // The text "Fire::Near the north gate" is split at the double colon, giving title Fire and
        // description Near the north gate.
        val alert = db.messageQueries.selectAllOpenAlert().executeAsList().single()
        assertEquals("Fire" to "Near the north gate", alert.title to alert.description)
        assertTrue("Alert : Fire" in titles())
        // the badge counts it unread
        assertEquals(1L, db.messageQueries.countUnreadAlert().executeAsOne())
        // An mty 22 whose dta ref is 500 closes the alert received as message 500, leaving no open
        // alert.
        receiver.receive(msg(22, 501, "P_3_1", "E_3_2", null, """{"ack":1,"sat":0,"ref":500}"""), false)
        assertTrue(db.messageQueries.selectAllOpenAlert().executeAsList().isEmpty())

        // an SOS from a traveller opens a conversation named after the sender
        receiver.receive(msg(1, 502, "T_3_77", "E_3_1", "Our car is stuck"), false)
        val sos = row(502)
        val sosRow = db.messageQueries.selectSosWithConversation(sos.localId).executeAsOne()
        assertEquals("Our car is stuck", sosRow.content)
        assertTrue("SOS" in titles())
        assertEquals(1L, db.messageQueries.countUnreadSos().executeAsOne())

        // a chat message on an observation this device sent
        db.conversationQueries.insertConversation("E_3_7", setOf("R_3_9"), 12, true, true, true, "Snare")
        val conv = db.conversationQueries.selectByEid("E_3_7").executeAsList().single().localId
        db.messageQueries.insertMessage(12, "R_3_9", 3, 0, GregorianCalendar(), GregorianCalendar(), 0.0, 0.0, -1L, conv, null)
        val obs = db.messageQueries.selectLastInsertedId().executeAsOne()
        db.messageQueries.insertObservation(obs, 201, "Snare", 1, "Near the river", null)
        receiver.receive(msg(33, 503, "P_3_1", "E_3_7", "Thanks, a team is going"), false)
        assertEquals(listOf("Thanks, a team is going"),
            db.messageQueries.selectAllObservationChatByConversationId(conv).executeAsList().map { it.content })

        // delivered then read on this device's own SOS
        db.messageQueries.insertMessage(1, "R_3_9", 3, 0, GregorianCalendar(), GregorianCalendar(), 0.0, 0.0, -1L, sos.conversationId, null)
        val mine = db.messageQueries.selectLastInsertedId().executeAsOne()
        db.messageQueries.insertSos(mine, true, "On my way", false, false)
        // mty 5 referring to the local row sets only its delivered flag, and the mty 6 after it
        // sets read as well.
        receiver.receive(msg(5, 504, "T_3_77", "E_3_1", null, """{"ack":0,"sat":0,"ref":$mine}"""), false)
        assertEquals(true to false, sosFlags(mine))
        receiver.receive(msg(6, 505, "T_3_77", "E_3_1", null, """{"ack":0,"sat":0,"ref":$mine}"""), false)
        assertEquals(true to true, sosFlags(mine))

        // traffic, known by its metadata
        db.metadataQueries.insertMetadata(301, 7, 3, "Road blocked", "Animals on the road", null)
        receiver.receive(msg(23, 506, "P_3_1", "E_3_8", "Road blocked",
            """{"ack":1,"sat":0,"ref":301,"properties":{"type_id":44,"geometry":{"type":"Point","coordinates":[34.9,-2.4]}}}"""), false)
        val traffic = db.messageQueries.selectTrafficByType(44).executeAsOne()
        // The GeoJSON point [34.9, -2.4] is longitude then latitude, so it is stored as latitude
        // -2.4, longitude 34.9.
        assertEquals(-2.4 to 34.9, traffic.latitude to traffic.longitude)
        assertTrue("Traffic" in titles())

        // a team member's position
        db.memberQueries.insert("P_3_1", "Joseph", "Mwangi", 0.0, 0.0, GregorianCalendar(), 1)
        receiver.receive(msg(9, 507, "P_3_1", "E_3_2", "On patrol", geo = """{"type":"Point","coordinates":[34.7,-2.2]}"""), false)
        val member = db.memberQueries.findBySemId("P_3_1").executeAsOne()
        assertEquals(-2.2 to 34.7, member.latitude to member.longitude)

        // each was acked through the router to SEM, by the received message's id
        assertEquals((500L..507L).toList(), acks(8).sorted())
    }

    @Test
    fun aRepeatedAlertIsStoredAndAckedOnce() {
        // The very same DTO is received twice; one open alert and exactly one ack with ref 600 are
        // expected.
        val alert = msg(21, 600, "P_3_1", "E_3_2", "Flood", """{"ack":1,"sat":0,"rad":300.0}""")
        receiver.receive(alert, false)
        receiver.receive(alert, false)
        assertEquals(1, db.messageQueries.selectAllOpenAlert().executeAsList().size)
        assertEquals(listOf(600L), acks(1))
    }

    @Test
    fun messagesReceivedByPushAndBySatelliteAreNotSentAgainByTheRetryLoop() {
        receiver.receive(msg(1, 700, "T_3_77", "E_3_1", "Hippo next to our tent at camp 4"), false)
        // The alert comes with sat 1 in its dta and true as the second argument, while the SOS
        // above used false.
        receiver.receive(msg(21, 701, "P_3_1", "E_3_2", "Flood::At the ford", """{"ack":1,"sat":1,"rad":300.0}"""), true)
        assertEquals("Hippo next to our tent at camp 4", db.messageQueries.selectSosWithConversation(row(700).localId).executeAsOne().content)
        assertEquals("Flood", db.messageQueries.selectAllOpenAlert().executeAsList().single().title)
        assertEquals(listOf(700L, 701L), acks(2).sorted())

        // Runs the retry queue once and then gives its sends 20 rounds of 100 ms main-looper
        // idling plus 100 ms sleep to reach the server.
        runBlocking { graph.messageRetryTask.get().flushQueue() }
        // two seconds for anything the run sends to reach the server
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100) }
        // Acks are filtered out, so any message of another type found on the server means a
        // received message was sent again.
        assertEquals(emptyList<Int>(), server.data.messages.toList().map { it["mty"].asInt() }.filter { it != 5 })
    }
}
