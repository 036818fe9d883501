/*
 * Drives the SEC login and reporting calls through a RepositoryGraph backed by a local server,
 * then checks the stored preferences, the user row and what the server recorded. Each test logs in
 * first, except where the login itself is the case under test, and the graph is closed after every
 * test. The EPP API from the same graph shows whether later calls carry the stored session.
 */
package app.sec.datasource

import app.resource.Status
import java.util.GregorianCalendar
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.RepositoryGraph

@RunWith(RobolectricTestRunner::class)
class SecDatasourceTest {
    private val graph = RepositoryGraph()
    private val server = graph.server
    private val preferences = graph.component.preferencesHolder.get()
    private val database = graph.messagingDatabase
    private val eppApi = graph.component.eppApi.get()
    private val datasource = graph.secDatasource

    @After
    fun close() = graph.close()

    @Test
    fun aRangerSignsInAndLaterEppCallsCarryTheStoredToken() = runBlocking {
        // Called before any login, so no token exists yet and the server answers 401; the same
        // call after login lists the people.
        val refusedBefore = eppApi.getPeople()

        val result = datasource.login("ranger@park.test", "savanna-9")

        assertEquals(Status.SUCCESS, result.status)
        assertEquals("R_3_9", result.data!!.travellerid)
        val user = database.userQueries.findFirst().executeAsOne()
        assertEquals("R_3_9", user.semId)
        assertEquals(3, user.currentParkId)
        assertEquals(401, refusedBefore.code())
        assertEquals(listOf("R_3_9", "P_3_1", "T_3_77"), eppApi.getPeople().body()!!.items.map { it.semId })
    }

    @Test
    fun theRequestLogShowsTheSessionHeaderWithoutItsToken() = runBlocking {
        val lines = mutableListOf<String>()
        // Collects every message OkHttp writes to the java.util.logging logger named after
        // OkHttpClient; it is removed in finally so no later test keeps feeding it.
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { lines += record.message }
            override fun flush() = Unit
            override fun close() = Unit
        }
        val okHttpLog = Logger.getLogger(OkHttpClient::class.java.name)
        okHttpLog.addHandler(handler)
        try {
            datasource.login("ranger@park.test", "savanna-9")
            eppApi.getPeople()
        } finally {
            okHttpLog.removeHandler(handler)
        }

        // The token is read from preferences after the calls; the header name must be logged, but
        // no line may contain the token value.
        val token = preferences.preferences.getString("sec_token", null)!!
        assertTrue(lines.any { it.startsWith("Authorization:") })
        assertTrue(lines.none { token in it })
    }

    @Test
    fun aWrongPasswordGivesTheServersTextAndStoresNothing() = runBlocking {
        val result = datasource.login("ranger@park.test", "baobab-5")

        assertEquals(Status.ERROR, result.status)
        assertEquals("Wrong password", result.message)
        assertNull(preferences.preferences.getString("sec_token", null))
    }

    @Test
    fun aParkManagerIsSentToTheOtherApp() = runBlocking {
        // The manager account is refused with the server's text, and neither a token nor a user
        // row is kept.
        val result = datasource.login("manager@park.test", "acacia-1")

        assertEquals("Not allowed to connect with RMA App, please use SECA App", result.message)
        assertNull(preferences.preferences.getString("sec_token", null))
        assertNull(database.userQueries.findFirst().executeAsOneOrNull())
    }

    @Test
    fun reportsReachEppUnderTheUsersSemId() = runBlocking {
        datasource.login("ranger@park.test", "savanna-9")
        // GregorianCalendar months start at zero, so month 6 is July, and the report shows
        // 2026-07-01 09:30.
        database.messageQueries.insertMessageLog(true, false, GregorianCalendar(2026, 6, 1, 9, 30), 3, 21, "Fire")

        datasource.reportMessages()
        datasource.reportTrackerLog("battery 80%")

        // Exactly one report is expected, paired with the SEM id it was posted under.
        val (semId, report) = server.data.reports.single()
        assertEquals("R_3_9", semId)
        assertEquals("Fire", report["logs"].single()["content"].asText())
        assertEquals("2026-07-01 09:30", report["logs"].single()["receivedDate"].asText())
        assertEquals(listOf("R_3_9" to "battery 80%"), server.data.trackerLogs)
    }
}
