package com.melretia.sensa.service

import android.app.NotificationManager
import android.os.Looper
import app.di.AppComponent
import app.di.appComponent
import com.google.firebase.messaging.RemoteMessage
import com.melretia.sensa.SensaApplication
import com.melretia.sensa.ui.SplashScreenActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.RegisterUserToSem
import repository.SemRepository
import org.junit.Rule
import testing.BackendRule

/** The push service as Firebase drives it: messages in data["msg"] and new tokens. */
@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
    @get:Rule val backend = BackendRule()
    private val server = backend.server
    private val app = RuntimeEnvironment.getApplication() as SensaApplication
    private val graph = app.appComponent
    private val db = graph.messagingDatabaseProvider.get()
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

    init {
        runBlocking {
            graph.sessionRepository.get().login("ranger@park.test", "savanna-9")
            // MainActivityViewModel's first step
            RegisterUserToSem(SemRepository(graph.semApi.get(), graph.etpApi.get(), graph.messagingDao.get()), this)()
        }
    }

    private fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!runCatching(condition).getOrDefault(false)) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    private fun push(json: String) = service.onMessageReceived(RemoteMessage.Builder("sem@fcm.googleapis.com").addData("msg", json).build())

    private fun acks() = server.data.messages.toList().filter { it["mty"].asInt() == 5 }.map { it["dta"]["ref"].asLong() }.sorted()

    @Test
    fun aNewTokenIsRegisteredOnceThenPushedMessagesLandNotifiedAndAcked() {
        service.onNewToken("fcm-token-1")
        until("token registered") { db.userQueries.findFirst().executeAsOne().pushTokenRegistered }
        service.onNewToken("fcm-token-2")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(300)
        assertEquals("fcm-token-1", server.data.pushTokens.getValue("R_3_9")["token"].asText())

        // an alert and an SOS, by the wire's own JSON
        push("""{"mty":21,"mid":"900","sid":"P_3_1","eid":"E_3_2","msg":"Fire::Near the north gate","tsp":"2026-07-01T10:00:00Z",
            "geo":{"type":"Point","coordinates":[34.85,-2.33]},"dta":{"ack":1,"sat":0,"rad":300.0}}""")
        push("""{"mty":1,"mid":"901","sid":"T_3_77","eid":"E_3_1","msg":"Our car is stuck","tsp":"2026-07-01T09:12:00Z",
            "geo":{"type":"Point","coordinates":[31.5,-24.9]},"dta":{"ack":1,"sat":0}}""")
        assertEquals("Fire", db.messageQueries.selectAllOpenAlert().executeAsList().single().title)
        // the badges count them unread
        assertEquals(1L, db.messageQueries.countUnreadAlert().executeAsOne())
        assertEquals(1L, db.messageQueries.countUnreadSos().executeAsOne())
        val posted = notifications.allNotifications.associate { it.extras.getString("android.title") to it.contentIntent }
        assertEquals(setOf("Alert : Fire", "SOS"), posted.keys)
        // a tap opens the splash screen
        val tap = shadowOf(posted.getValue("SOS")).savedIntent
        assertEquals(SplashScreenActivity::class.java.name, tap.component!!.className)

        // the traveller reads this device's answer
        val sos = db.messageQueries.selectAllMessage().executeAsList().single { it.remoteId == 901L }
        val answer = runBlocking { AppComponent.geometryConfig(graph).sendMessage("E_3_1", "On my way").data!!.toLong() }
        push("""{"mty":6,"mid":"902","sid":"T_3_77","eid":"E_3_1","tsp":"2026-07-01T09:20:00Z",
            "geo":{"type":"Point","coordinates":[31.5,-24.9]},"dta":{"ack":0,"sat":0,"ref":$answer}}""")
        assertEquals(sos.conversationId, db.messageQueries.selectMessageById(answer).executeAsOne().conversationId)
        assertEquals(listOf(1L, 1L), db.messageQueries.driver.executeQuery(null,
            "SELECT isDelivered, isRead FROM SosMessage WHERE localId = $answer", 0).use { it.next(); listOf(it.getLong(0), it.getLong(1)) })

        until("acks") { acks().containsAll(listOf(900L, 901L, 902L)) }
    }

    @Test
    fun anUnreadablePushIsDropped() {
        push("{not json")
        assertEquals(0, db.messageQueries.selectAllMessageLog().executeAsList().size)
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
