/*
 * Exercises the message repository for a signed-in ranger in three areas. It sends into an SOS
 * conversation and acknowledges a read, and it stores alerts from an area or a point and marks a
 * received alert read. It also saves an observation form whose conversation then takes a chat
 * message. Where a conversation or a received message must already exist, the tests insert the
 * rows directly through the messaging database's queries. They then read back stored rows to check
 * the columns the repository fills in, such as sender, type, location and transmission type.
 */
package repository

import app.form.EcosystemFormState
import app.resource.Status
import com.melretia.sensa.data.remote.model.Geometry
import java.util.GregorianCalendar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import observation.model.ObservationPhoto
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageRepositoryTest {
    private val graph = RepositoryGraph()
    private val messages = graph.messageRepository
    private val db = graph.messagingDatabase

    /**
     * This login runs before every test, so the sender id R_3_9 in the assertions comes from it.
     */
    @Before
    fun signIn() = runBlocking<Unit> {
        graph.secDatasource.login("ranger@park.test", "savanna-9")
    }

    @After
    fun close() = graph.close()

    @Test
    fun anSosGoesIntoItsOpenConversationIsMarkedReadAndAcknowledged() = runBlocking {
        // The SOS conversation must exist before sendMessage, which finds it by the eid E_3_1; it
        // is inserted with type 1.
        db.conversationQueries.insertConversation("E_3_1", setOf("T_3_77", "R_3_9"), 1, true, true, false, "Lea Martin")

        val sent = messages.sendMessage("E_3_1", "On my way")
        // The result carries the new message id as its data, converted with toLong for the query
        // lookups.
        val id = sent.data!!.toLong()

        assertEquals(Status.SUCCESS, sent.status)
        val sos = db.messageQueries.selectSosWithConversation(id).executeAsOne()
        assertEquals(Triple("E_3_1", "On my way", "R_3_9"), Triple(sos.eid, sos.content, sos.senderId))
        assertTrue(messages.markAsRead(id))
        assertEquals(listOf(true), db.messageQueries.getAllByConversationId("E_3_1") { it[4] as Boolean }.executeAsList())
        // the read ack is a message of type 6 (ACK_READ_MESSAGE) from the user, where the user stands, naming the read one
        db.userQueries.setCurrentLocation(-2.33, 34.83)
        // 41 is the id of the message being acknowledged and comes back in the ack's ref column;
        // the location comes from the user row set just before.
        val ack = messages.saveAckMessage(41L, "E_3_1").data!!.toLong()
        val row = db.messageQueries.selectAckWithConversation(ack).executeAsOne()
        assertEquals(listOf(41L, "E_3_1", 6, "R_3_9", -2.33, 34.83), listOf(row.ref, row.customEid, row.type, row.senderId, row.latitude, row.longitude))
        // A freshly saved ack has transmissionType 0.
        assertEquals(0, db.messageQueries.selectMessageById(ack).executeAsOne().transmissionType)
    }

    @Test
    fun anAlertIsStoredWithItsAreaAndAReceivedOneIsMarkedRead() = runBlocking {
        val polygon = listOf(34.80, -2.30, 34.81, -2.30, 34.81, -2.31)
        // Six values make three longitude, latitude pairs, and T_3_77 is the only recipient passed
        // in.
        val id = messages.addEntry(polygon, "Fire", "Near the north gate", 101L, listOf("T_3_77")).data!!.toLong()

        val detail = messages.getAlertDetail(id)!!
        assertEquals("Fire", detail.alert.title)
        // The stored recipients include P_3_0 next to the one passed, so addEntry extends the
        // recipient set.
        assertEquals(setOf("T_3_77", "P_3_0"), detail.alert.recipient)
        // the area screen's flat longitude, latitude list becomes the ring's positions
        assertEquals(listOf(listOf(34.80, -2.30), listOf(34.81, -2.30), listOf(34.81, -2.31)),
            (detail.geometry as Geometry.Polygon).coordinates.single())
        // three values are a point and its altitude
        val point = messages.addEntry(listOf(34.85, -2.33, 1200.0), "Snare", "By the track", 201L, emptyList()).data!!.toLong()
        val pointDetail = messages.getAlertDetail(point)!!
        assertEquals(listOf(34.85, -2.33), (pointDetail.geometry as Geometry.Point).coordinates)
        // With three values, the third is stored as the alert's radius and the point keeps only
        // the first two.
        assertEquals(1200.0, pointDetail.alert.radius!!, 0.0)

        val received = db.conversationQueries.run {
            insertConversation("E_3_2", setOf("R_3_9"), 21, true, true, false, "Amani Okoth")
            selectByEid("E_3_2").executeAsOne().localId
        }
        // The received alert is built by hand: a type 21 conversation, a message in it, then an
        // alert row tied to that message's id, with flags that leave it unread so the unread count
        // starts at 1.
        db.messageQueries.insertMessage(21, "P_3_1", 3, 0, GregorianCalendar(), GregorianCalendar(), -2.3, 34.8, null, received, 7)
        val receivedId = db.messageQueries.selectLastInsertedId().executeAsOne()
        db.messageQueries.insertAlert(receivedId, "Flood", null, """{"type":"Point","coordinates":[34.8,-2.3]}""", 50.0, false, false, null, 401)
        assertEquals(1L, db.messageQueries.countUnreadAlert().executeAsOne())
        assertTrue(messages.markAlertRead(messages.getAlertDetail(receivedId)!!.alert))
        assertEquals(0L, db.messageQueries.countUnreadAlert().executeAsOne())
        // An id with no alert gives null.
        assertNull(messages.getAlertDetail(999L))
    }

    @Test
    fun anObservationAndItsChatAreStoredAndTheChatMarkedRead() = runBlocking {
        // The fourth ObservationPhoto argument, "5", comes back as the stored ref 5.
        val form = EcosystemFormState(ObservationPhoto("", "Zebra", 16, "5")).apply {
            quantity = 3
            description = "Three zebras at the river"
            photoPaths += "/sdcard/Pictures/zebra.jpg"
        }

        val observation = messages.saveObservation(form).data!!.toLong()

        val stored = db.messageQueries.selectObservationWithConversation(observation).executeAsOne()
        assertEquals(Triple("Three zebras at the river", 5L, 3), Triple(stored.description, stored.ref, stored.quantity))
        // The first value of the picture flow lists the form's photo path as a file.
        assertEquals(listOf("/sdcard/Pictures/zebra.jpg"), messages.getDataAllPictureFlowable().first().map { it.absolutePath })
        // Saving an observation also creates its conversation, whose id is then used to send a
        // chat message.
        val conversation = db.messageQueries.selectMessageById(observation).executeAsOne().conversationId!!
        val chat = messages.sendMessage(conversation, "Still there?").data!!.toLong()
        assertTrue(messages.setLocalRead(chat))
        // executeAsOne shows that the chat query returns only the message sent, not the
        // observation itself.
        val row = db.messageQueries.selectAllObservationChatByConversationId(conversation).executeAsOne()
        assertEquals(chat, row.localId)
    }
}
