/*
 * Drives the SEM registration steps against the replacement server: registering the user,
 * registering a push token and sending the round-trip message. The tests check both what the
 * server stored and the registration flags on the local user row. The second test seeds a user the
 * server does not know and expects each step to fail with nothing stored.
 */
package repository

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MainActivityViewModel's start-up chain and onNewToken's registration against the replacement SEM. */
@RunWith(RobolectricTestRunner::class)
class SemRegistrationTest {
    private val graph = RepositoryGraph()
    private val sem = graph.semRepository
    private val users = graph.messagingDatabase.userQueries

    @After
    fun close() = graph.close()

    @Test
    fun theUserRegistersToSemThenItsPushTokenThenSendsTheRoundTripMessage() = runBlocking {
        graph.secDatasource.login("ranger@park.test", "savanna-9")

        // RegisterUserToSem takes the repository and this coroutine scope, is invoked directly,
        // and returns whether SEM accepted the user.
        assertTrue(RegisterUserToSem(sem, this)())
        assertEquals("Amani", graph.server.data.semUsers.getValue("R_3_9")["first"].asText())
        // the token as onNewToken hands it
        assertTrue(PushTokenRegistrar(sem, "fcm-token-1").run { register() })
        assertEquals("fcm-token-1", graph.server.data.pushTokens.getValue("R_3_9")["token"].asText())
        // Both successes are also persisted as flags on the local user row.
        assertTrue(users.findFirst().executeAsOne().let { it.registeredToSem && it.pushTokenRegistered })

        SendRoundTripMessage(sem, this)()
        val roundTrip = graph.server.data.messages.single()
        // Before any global eid is stored, the round-trip message names the user as both sender
        // and eid.
        assertEquals(listOf("36", "R_3_9", "R_3_9"), listOf("mty", "sid", "eid").map { roundTrip[it].asText() })
        // once the global eid has come back, there is nothing to ask for
        users.setGlobalEid("E_3_5")
        // Once the global eid is set, a second call sends nothing, so the server still holds one
        // message.
        SendRoundTripMessage(sem, this)()
        assertEquals(1, graph.server.data.messages.size)
    }

    @Test
    fun aUserSemDoesNotKnowStaysUnregisteredAndSendsNoPushToken() = runBlocking {
        // This inserted user is the one findFirst returns, and the server does not know its id
        // R_3_404.
        users.insert("R_3_404", "Nia", "Otieno", "nia@park.test", 3, 404, null)

        assertFalse(RegisterUserToSem(sem, this)())
        // The push token is refused too, so the server's token map stays empty.
        assertFalse(PushTokenRegistrar(sem, "fcm-token-1").run { register() })
        assertTrue(graph.server.data.pushTokens.isEmpty())
        assertFalse(users.findFirst().executeAsOne().let { it.registeredToSem || it.pushTokenRegistered })
    }
}
