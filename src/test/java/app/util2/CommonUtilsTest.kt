package app.util2

import app.model.Conversation
import app.model.Member
import app.model.Message
import app.model.MessageLog
import app.model.TrackerLog
import com.melretia.sensamessaging.format.dto.MessageDTO
import com.squareup.sqldelight.android.AndroidSqliteDriver
import converters.CalendarCodec
import data.queries.AppDatabase
import f5.RecipientSetAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CommonUtilsTest {
    private lateinit var driver: AndroidSqliteDriver
    private lateinit var db: AppDatabase

    @Before
    fun open() {
        driver = AndroidSqliteDriver(AppDatabase.SchemaCallback, RuntimeEnvironment.getApplication(), "sensamessaging.db")
        db = AppDatabase(
            driver,
            Conversation.Holder(RecipientSetAdapter()),
            Member.MemberAdapter(CalendarCodec()),
            Message.MessageAdapter(CalendarCodec(), CalendarCodec()),
            MessageLog.MessageLogAdapter(CalendarCodec()),
            TrackerLog.TimestampConverter(CalendarCodec()),
        )
        db.userQueries.insert("V_3_77", "Lea", "Martin", "lea@mail.test", 3, 4401, null)
        db.userQueries.setCurrentLocation(-2.33, 34.83)
    }

    @After
    fun close() = driver.close()

    @Test
    fun anAckIsAMessageRowFromTheUserAndAnAckRowNamingTheAnsweredMessage() {
        val id = CommonUtils.insertEntry(db, 5, 1734355200123L, "c:P_3_9")

        val ack = db.messageQueries.selectAckWithConversation(id).executeAsOne()
        assertEquals(5, ack.type)
        assertEquals("V_3_77", ack.senderId)
        assertEquals(-2.33, ack.latitude, 0.0)
        assertEquals(34.83, ack.longitude, 0.0)
        assertEquals(1734355200123L, ack.ref)
        assertEquals("c:P_3_9", ack.customEid)
        assertEquals(0, db.messageQueries.selectMessageById(id).executeAsOne().transmissionType)
    }

    @Test
    fun theParkIndexIsTheMiddleOfAThreePartSenderId() {
        fun index(sid: String) = CommonUtils.parseSidIndex(MessageDTO(21, 1L, listOf("E_1"), "", sid, null, null, null))

        assertEquals(12, index("P_12_0"))
        assertEquals(-1, index("P_12"))
        assertEquals(-1, index("P_x_0"))
        assertEquals(-1, index("P12"))
    }
}
