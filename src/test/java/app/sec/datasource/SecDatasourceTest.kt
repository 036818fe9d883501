package app.sec.datasource

import app.model.Conversation
import app.model.Member
import app.model.Message
import app.model.MessageLog
import app.model.TrackerLog
import app.prefs.PreferencesHolder
import app.resource.Status
import com.melretia.sensa.BackendUrls
import com.squareup.sqldelight.android.AndroidSqliteDriver
import converters.CalendarCodec
import data.queries.AppDatabase
import f5.RecipientSetAdapter
import java.util.GregorianCalendar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sensaserver.SensaServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SecDatasourceTest {
    private val server = SensaServer().start()
    private val preferences = PreferencesHolder(RuntimeEnvironment.getApplication().getSharedPreferences("sec", 0))
    private val driver = AndroidSqliteDriver(AppDatabase.SchemaCallback, RuntimeEnvironment.getApplication(), "sensamessaging.db")
    // the messaging database as the object graph builds it
    private val database = AppDatabase(
        driver,
        Conversation.Holder(RecipientSetAdapter()),
        Member.MemberAdapter(CalendarCodec()),
        Message.MessageAdapter(CalendarCodec(), CalendarCodec()),
        MessageLog.MessageLogAdapter(CalendarCodec()),
        TrackerLog.TimestampConverter(CalendarCodec()),
    )
    private lateinit var eppApi: EppApi
    private lateinit var datasource: SecDatasource

    @Before
    fun pointTheAppAtTheServer() {
        System.setProperty(BackendUrls.PROPERTY, server.url)
        eppApi = EppApi.create(preferences)
        datasource = SecDatasource(eppApi, preferences, database)
    }

    @After
    fun stopTheServer() {
        System.clearProperty(BackendUrls.PROPERTY)
        server.stop()
        driver.close()
    }

    @Test
    fun aRangerSignsInAndLaterEppCallsCarryTheStoredToken() = runBlocking {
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
    fun aWrongPasswordGivesTheServersTextAndStoresNothing() = runBlocking {
        val result = datasource.login("ranger@park.test", "baobab-5")

        assertEquals(Status.ERROR, result.status)
        assertEquals("Wrong password", result.message)
        assertNull(preferences.preferences.getString("sec_token", null))
    }

    @Test
    fun aParkManagerIsSentToTheOtherApp() = runBlocking {
        val result = datasource.login("manager@park.test", "acacia-1")

        assertEquals("Not allowed to connect with RMA App, please use SECA App", result.message)
        assertNull(preferences.preferences.getString("sec_token", null))
        assertNull(database.userQueries.findFirst().executeAsOneOrNull())
    }

    @Test
    fun reportsReachEppUnderTheUsersSemId() = runBlocking {
        datasource.login("ranger@park.test", "savanna-9")
        database.messageQueries.insertMessageLog(true, false, GregorianCalendar(2026, 6, 1, 9, 30), 3, 21, "Fire")

        datasource.reportMessages()
        datasource.reportTrackerLog("battery 80%")

        val (semId, report) = server.data.reports.single()
        assertEquals("R_3_9", semId)
        assertEquals("Fire", report["logs"].single()["content"].asText())
        assertEquals("2026-07-01 09:30", report["logs"].single()["receivedDate"].asText())
        assertEquals(listOf("R_3_9" to "battery 80%"), server.data.trackerLogs)
    }
}
