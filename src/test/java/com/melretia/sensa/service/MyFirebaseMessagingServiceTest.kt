/*
 * Exercises MyFirebaseMessagingService through its two Firebase entry points, onNewToken and
 * onMessageReceived, against the server held by BackendRule. Property initializers run in order,
 * so the service is built before the init block signs in and registers the user with SEM. push
 * wraps a JSON string as a RemoteMessage, and acks reads back the acknowledgements the server
 * recorded.
 */
package com.melretia.sensa.service

import android.app.NotificationManager
import android.os.Looper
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
import testing.runUntil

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
            // runBlocking waits for any coroutine launched into its scope, and that scope is what
            // RegisterUserToSem receives, so such work finishes before a test starts.
            graph.secDatasource.get().login("ranger@park.test", "savanna-9")
            // MainActivityViewModel's first step
            RegisterUserToSem(SemRepository(graph.semApi.get(), graph.etpApi.get(), graph.databaseFlowSource.get()), this)()
        }
    }

    /**
     * The JSON goes under the data key msg, the only key set.
     */
    private fun push(json: String) = service.onMessageReceived(RemoteMessage.Builder("sem@fcm.googleapis.com").addData("msg", json).build())

    /**
     * Keeps the server's recorded messages of type 5 and returns their dta.ref values, e.g. 901
     * once the SOS below has been acknowledged.
     */
    private fun acks() = server.data.messages.toList().filter { it["mty"].asInt() == 5 }.map { it["dta"]["ref"].asLong() }

    @Test
    fun aNewTokenIsRegisteredOnceThenAPushedMessageLandsNotifiedAndAcked() {
        service.onNewToken("fcm-token-1")
        runUntil { db.userQueries.findFirst().executeAsOne().pushTokenRegistered }
        // A second token after the first was registered: the looper idle and the short sleep give
        // any upload time to run, and the server must still hold the first token.
        service.onNewToken("fcm-token-2")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(300)
        assertEquals("fcm-token-1", server.data.pushTokens.getValue("R_3_9")["token"].asText())

        // an SOS by the wire's own JSON in data["msg"]: the ids as strings, one eid
        push("""{"mty":1,"mid":"901","sid":"T_3_77","eid":"E_3_1","msg":"Our car is stuck","tsp":"2026-07-01T09:12:00Z",
            "geo":{"type":"Point","coordinates":[31.5,-24.9]},"dta":{"ack":1,"sat":0}}""")
        // The mid arrives as the string "901" and is stored as the long remote id 901.
        val sos = db.messageQueries.selectAllMessage().executeAsList().single { it.remoteId == 901L }
        assertEquals("Our car is stuck", db.messageQueries.selectSosWithConversation(sos.localId).executeAsOne().content)
        // its notification's tap opens the splash screen
        val posted = notifications.allNotifications.single()
        assertEquals("SOS", posted.extras.getString("android.title"))
        assertEquals(SplashScreenActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)

        // The acknowledgement reaches the server asynchronously, so the test polls for ref 901
        // instead of asserting at once.
        runUntil { 901L in acks() }
    }

    @Test
    fun anUnreadablePushIsDropped() {
        push("{not json")
        // The malformed payload leaves neither a message log row nor a notification.
        assertEquals(0, db.messageQueries.selectAllMessageLog().executeAsList().size)
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
