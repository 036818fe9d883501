/*
 * Exercises the SQLDelight messaging database that the app's component builds. Tests write through
 * the generated query objects and read back through the same selects, mappers and flows the app
 * uses. The helpers conversation and message insert the shared Conversation and Message rows and
 * return their new ids. Each test then writes the row of one message kind under that localId and
 * checks how the joins bring back the conversation, sender, pictures or icon. Flow tests wrap
 * queries with asFlow and produceIn, read the channels with awaitUntil and cancel them before io
 * ends, because io's withTimeout scope waits for every child.
 */
package data.queries

import app.model.AckWithConversation
import app.model.Member
import app.model.Message
import app.model.MessageLog
import app.model.Metadata2
import app.model.ObservationMessage
import app.model.ObservationUser
import app.model.SosWithConversation
import app.model.TrackerLog
import app.model.TrackerRental
import app.model.TrafficMessage
import app.model.User
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import com.squareup.sqldelight.runtime.coroutines.mapToOne
import java.util.GregorianCalendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.di.appComponent
import com.melretia.sensa.SensaApplication
import repository2.DatabaseFlowSource
import repository2.SosMessageMapper

/**
 * The messaging database "sensamessaging.db" over the real Android driver, with the column adapters
 * the object graph passes (calendar as millis, recipients comma-joined), filled the way the message
 * handlers and the outgoing transactions fill it: a Message row, then the row of its kind.
 */
@RunWith(RobolectricTestRunner::class)
class MessagingDatabaseTest {
    // the messaging database the app's object graph builds
    private val db: AppDatabase = (RuntimeEnvironment.getApplication() as SensaApplication).appComponent.messagingDatabaseProvider.get()

    @Test
    fun theUserFlowEmitsAgainAfterEachWrite() = io {
        // openFlow emits the current user row, or null while the table is empty, and emits again
        // after each write to it.
        val user = DatabaseFlowSource(db).openFlow().produceIn(this)
        assertNull(user.receive())

        // This insert makes the flow emit the new user.
        db.userQueries.insert(USER, "Ana", "Lima", "ana@park.example", PARK, 12, null)
        assertEquals(USER, user.awaitUntil { it != null }!!.semId)

        db.userQueries.setRegisteredToSem(true)
        // setRegisteredToSem updates the user row; awaitUntil skips any emission that still shows
        // it false.
        assertTrue(user.awaitUntil { it!!.registeredToSem }!!.registeredToSem)
        // The producer is a child of io's timeout scope, which waits for it, so it is cancelled
        // before the body returns.
        user.cancel()
    }

    @Test
    fun theRentalHoldsOneTrackerKindAtATime() {
        val rentals = db.trackerRentalQueries
        // insert() takes no values and creates the default row, which gets localId 1 in the test's
        // new database.
        rentals.insert()
        val empty = TrackerRental(1, null, null, null, null, false, "", false, false)
        assertEquals(empty, rentals.findFirst().executeAsOne())

        // The arguments are the name first, then the MAC address.
        rentals.setRockstar("RockSTAR 12", "00:11:22:33:44:55")
        rentals.setRock7Activated(true)
        rentals.setSatSemRegistered(true)
        assertEquals(
            empty.copy(rockstarName = "RockSTAR 12", rockstarMac = "00:11:22:33:44:55", isRock7activated = true,
                satTrackerRegisteredToSEM = true),
            rentals.findFirst().executeAsOne()
        )

        // Choosing Iridium clears the Rockstar and its activation; the IMEI is the first argument.
        rentals.setIridium("300234010753370", "SENSA-7")
        // The SEM registration flag set earlier survives setIridium; only the Rockstar fields go
        // back to their defaults.
        assertEquals(
            empty.copy(iridiumSSID = "SENSA-7", iridiumIMEI = "300234010753370", satTrackerRegisteredToSEM = true),
            rentals.findFirst().executeAsOne()
        )
        rentals.deleteAll()
        // Once the row is deleted, findFirst finds nothing and executeAsOneOrNull gives null.
        assertNull(rentals.findFirst().executeAsOneOrNull())
    }

    @Test
    fun membersAreReplacedOnInsertAndMovedByTheirSemId() {
        val members = db.memberQueries
        members.insert(RANGER, "Old", "Name", 0.0, 0.0, cal(T0), 0)
        // This insert uses the same semId as the one above and replaces it, so only Rui and Tom
        // remain.
        members.insert(RANGER, "Rui", "Costa", 0.0, 0.0, cal(T0), 1)
        members.insert("T_7_2", "Tom", "Silva", 0.0, 0.0, cal(T0), 0)
        assertEquals(listOf("Rui", "Tom"), members.findAll().executeAsList().map { it.firstName }.sorted())

        // The member is found by the semId, which is the last argument, and only the position and
        // time change.
        members.updateLocation(LAT, LON, cal(T0 + MINUTE), RANGER)
        assertEquals(Member(RANGER, "Rui", "Costa", LAT, LON, cal(T0 + MINUTE), 1),
            members.findBySemId(RANGER).executeAsOne())

        // deleteAll empties the member table.
        members.deleteAll()
        assertEquals(emptyList<Member>(), members.findAll().executeAsList())
    }

    @Test
    fun theSosChatListsBothSidesWithTheSenderAndTheConversationItsLastMessage() {
        // The ranger's Member row is what gives the reply its sender name; the user has no such
        // row.
        db.memberQueries.insert(RANGER, "Rui", "Costa", 0.0, 0.0, cal(T0), 1)
        val conversation = conversation(SOS_EID)
        val mine = message(1, conversation, USER, -1, T0)
        db.messageQueries.insertSos(mine, true, "Help, a leg is broken", false, false)
        val reply = message(1, conversation, RANGER, 555, T0 + MINUTE)
        db.messageQueries.insertSos(reply, false, "On our way", true, false)

        // Each row the mapper builds is cast to ObservationUser, so the cast fails if the mapper
        // builds another type.
        val rows = db.messageQueries.getAllByConversationId(SOS_EID, SosMessageMapper).executeAsList()
            .map { it as ObservationUser }
        // Rows come back in the order the two messages were written and sent, the user's first.
        assertEquals(listOf(mine, reply), rows.map { it.localId })
        with(rows[0]) {
            assertTrue(opened)
            // In this mapping the message text sits in eid, and with no Member row for USER the
            // display name falls back to "Unknown user".
            assertEquals("Help, a leg is broken", eid)
            assertEquals("Unknown user", getDisplayName())
        }
        with(rows[1]) {
            // The sender's Member row gives the name; a read receipt needs the remote id and eid.
            assertEquals("Rui Costa", getDisplayName())
            // For the reply, ref is 1, rockstarId holds the remote id 555 and iridiumId holds the
            // conversation eid.
            assertEquals(1, ref)
            assertEquals(555L, rockstarId)
            assertEquals(SOS_EID, iridiumId)
            assertEquals(T0 + MINUTE, sendDate.timeInMillis)
            assertTrue(registered && !initiatedByMe)
        }
        // getAll lists the SOS messages of every conversation, while an eid that has no messages
        // gives an empty list.
        assertEquals(2, db.messageQueries.getAll(SosMessageMapper).executeAsList().size)
        assertEquals(emptyList<Any>(), db.messageQueries.getAllByConversationId("E_7_9", SosMessageMapper).executeAsList())

        // executeAsOne holds because there is one conversation; its last message is the reply, the
        // later of the two.
        val last = db.conversationQueries.selectAllByTypeWithLastMessage().executeAsOne()
        assertEquals(listOf<Any?>(conversation, "SOS", reply, "On our way", T0 + MINUTE),
            listOf(last.localId, last.name, last.lastLocalId, last.content, last.sendDate!!.timeInMillis))

        // recipient comes back as a set through the comma-joining adapter, so the order given at
        // insert does not matter.
        assertEquals(
            SosWithConversation(mine, 1, cal(T0), LAT, LON, "Help, a leg is broken", SOS_EID, USER, false, setOf(RANGER, USER)),
            db.messageQueries.selectSosWithConversation(mine).executeAsOne()
        )
    }

    @Test
    fun deliveryAndReadReceiptsMarkTheMessageAndRegisterItsConversation() {
        val conversation = conversation(SOS_EID)
        val sos = message(1, conversation, USER, -1, T0)
        db.messageQueries.insertSos(sos, true, "Help", false, false)
        val received = message(1, conversation, RANGER, 555, T0)
        db.messageQueries.insertSos(received, false, "Coming", true, false)
        val chat = message(33, conversation, USER, -1, T0)
        db.messageQueries.insertChatObservation(chat, true, "Still there?", false, false)
        // countUnreadSos gives 1 even though three messages exist; the user's own SOS and the chat
        // row do not add to it.
        assertEquals(1L, db.messageQueries.countUnreadSos().executeAsOne())

        db.messageQueries.markSosRead(received)
        db.messageQueries.markSosDelivered(sos)
        db.messageQueries.markChatObservationDeliveredAndRead(chat)
        assertEquals(0L, db.messageQueries.countUnreadSos().executeAsOne())
        // The user's SOS reads back as registered once it has been marked delivered.
        val sosRow = db.messageQueries.getAll(SosMessageMapper).executeAsList().map { it as ObservationUser }
            .first { it.localId == sos }
        assertTrue(sosRow.registered && !sosRow.initiatedByMe)
        val chatRow = db.messageQueries.selectAllObservationChatByConversationId(conversation).executeAsOne()
        // The one call to markChatObservationDeliveredAndRead set both flags on the chat row.
        assertTrue(chatRow.isDelivered && chatRow.isRead)

        // The server's eid replaces the local one, and later messages go to it alone.
        db.messageQueries.updateConversationEid("E_7_42", conversation)
        val registered = db.conversationQueries.selectByLocalId(conversation).executeAsOne()
        // updateConversationEid also marks the conversation registered.
        assertEquals("E_7_42" to true, registered.eid to registered.registered)

        // A received message is known again by its remote id, conversation eid and sender only.
        assertEquals(received, db.messageQueries.messageExist(555, "E_7_42", RANGER).executeAsOne().localId)
        assertNull(db.messageQueries.messageExist(555, "E_7_42", USER).executeAsOneOrNull())
        assertNull(db.messageQueries.messageExist(556, "E_7_42", RANGER).executeAsOneOrNull())
    }

    @Test
    fun theObservationChatListsItsRowsWithTheConversationAndSender() {
        // Gives the question's sender, the ranger, a first and last name for the chat row.
        db.memberQueries.insert(RANGER, "Rui", "Costa", 0.0, 0.0, cal(T0), 1)
        val conversation = conversation("E_7_5", name = "Elephant")
        val observation = message(14, conversation, USER, -1, T0)
        // After the id come the category 14, the name, quantity 3, the description and ref 99, as
        // the outgoing view below reads them back.
        db.messageQueries.insertObservation(observation, 14, "Elephant", 3, "Near the river", 99)
        val question = message(33, conversation, RANGER, 601, T0 + MINUTE)
        db.messageQueries.insertChatObservation(question, false, "Which bank?", true, false)
        // Marks the observation as having a chat; its effect shows in the ObservationMessage read
        // below.
        db.messageQueries.updateObservationHasChat(observation)

        // The chat row joins its conversation for the eid and name and its sender's Member row for
        // the names; isMe is false for the ranger's question.
        val row = db.messageQueries.selectAllObservationChatByConversationId(conversation).executeAsOne()
        assertEquals(listOf<Any?>(question, false, "Which bank?", conversation, 601L, "E_7_5", "Elephant", "Rui", "Costa"),
            listOf(row.localId, row.isMe, row.content, row.conversationId, row.remoteId, row.eid, row.name,
                row.firstName, row.lastName))

        // The outgoing view of the chat message carries its sender and the conversation's eid and
        // recipients.
        val withConversation = db.messageQueries.selectChatObservationWithConversation(question).executeAsOne()
        assertEquals(listOf<Any?>("Which bank?", "E_7_5", RANGER, setOf(RANGER, USER)),
            listOf(withConversation.content, withConversation.eid, withConversation.senderId, withConversation.recipient))
        // The observation message is found by its conversation id.
        assertEquals(
            ObservationMessage(observation, 14, "Elephant", 3, "Near the river", false, true, 99),
            db.messageQueries.selectObservationByConversationId(conversation).executeAsOne()
        )
        // A null conversation id matches no row.
        assertNull(db.messageQueries.selectObservationByConversationId(null).executeAsOneOrNull())
    }

    @Test
    fun anObservationIsListedOnceWithItsFirstPictureAndItsPicturesAwaitUpload() {
        val conversation = conversation("E_7_5", name = "Elephant")
        val observation = message(14, conversation, USER, -1, T0)
        db.messageQueries.insertObservation(observation, 14, "Elephant", 3, "Near the river", 99)
        db.messageQueries.insertMessagePicture("/pictures/a.jpg", observation)
        db.messageQueries.insertMessagePicture("/pictures/b.jpg", observation)
        val bare = message(16, conversation, USER, -1, T0 + MINUTE)
        db.messageQueries.insertObservation(bare, 16, "Lion", 1, "Tracks", null)

        // Each observation is listed once, even the one with two pictures; bare, sent a minute
        // later, comes first.
        val listed = db.messageQueries.selectAllObservation().executeAsList()
        assertEquals(listOf(bare, observation), listed.map { it.localId })
        // absolutePath is the first inserted picture, a.jpg, or null for an observation without
        // pictures.
        assertEquals(listOf(null, "/pictures/a.jpg"), listed.map { it.absolutePath })
        // For the observation with pictures, minimumId equals its messageLocalId.
        assertEquals(listed[1].messageLocalId, listed[1].minimumId)

        val pictures = db.messageQueries.selectAllObservationPictures(observation).executeAsList()
        assertEquals(listOf("/pictures/a.jpg", "/pictures/b.jpg"), pictures.map { it.absolutePath })
        // Every picture row carries the observation's id, its category 14 and its conversation
        // eid, and starts out not uploaded.
        assertTrue(pictures.all { it.localId == observation && it.categoryId == 14 && it.eid == "E_7_5" && !it.isUploaded })

        // The arguments are the flag first, then the picture id.
        db.messageQueries.setMessagePictureUploaded(true, pictures[0].pictureId)
        assertEquals(listOf("/pictures/b.jpg"),
            db.messageQueries.selectAllObservationPicturesNotUploaded().executeAsList().map { it.absolutePath })

        // The outgoing view of the observation: the category as type, the description, ref,
        // quantity and recipients.
        val sent = db.messageQueries.selectObservationWithConversation(observation).executeAsOne()
        assertEquals(listOf<Any?>(14, "Near the river", 99L, 3, setOf(RANGER, USER)),
            listOf(sent.type, sent.description, sent.ref, sent.quantity, sent.recipient))
    }

    @Test
    fun anAlertShowsItsIconUntilItIsSolvedByItsRemoteId() {
        val metadata = db.metadataQueries
        // The icon is keyed by the string "21", the same value that is passed as the metadata's
        // second argument below.
        metadata.insertIcon("21", "http://icons.example/fire.png")
        // selectLastInsertedId returns the icon's row id, which the metadata row then references.
        val icon = metadata.selectLastInsertedId().executeAsOne()
        metadata.insertMetadata(5, 21, PARK, "Fire", "Bush fire", icon)
        // updateIcon finds the icon by its key "21" and stores the local path together with the
        // downloaded flag.
        metadata.updateIcon("/icons/fire.png", "21", true)
        // The metadata read back shows the icon's downloaded flag.
        assertEquals(Metadata2(5, 21, PARK, "Fire", "Bush fire", true, icon),
            db.messageQueries.selectMetadata(21, PARK, 5).executeAsOne())
        // A different first argument finds no metadata.
        assertNull(db.messageQueries.selectMetadata(7, PARK, 5).executeAsOneOrNull())

        val conversation = conversation("E_7_8", name = "Fire")
        val alert = message(21, conversation, RANGER, 777, T0)
        // The alert refers to the icon and to metadata 5.
        db.messageQueries.insertAlert(alert, "Fire", "North gate", GEOMETRY, 150.0, false, false, icon, 5)

        // Open alerts come back with the icon's local path and downloaded flag joined in.
        val open = db.messageQueries.selectAllOpenAlert().executeAsOne()
        assertEquals(listOf<Any?>(alert, "Fire", "North gate", GEOMETRY, 150.0, 777L, "/icons/fire.png", true),
            listOf(open.localId, open.title, open.description, open.geometry, open.radius, open.remoteId,
                open.internalPath, open.isDownloaded))
        val detail = db.messageQueries.selectAlertWithConversation(alert).executeAsOne()
        assertEquals(listOf<Any?>(RANGER, 777L, "E_7_8", setOf(RANGER, USER), "Fire", "/icons/fire.png", 5L),
            listOf(detail.senderId, detail.remoteId, detail.eid, detail.recipient, detail.title, detail.internalPath,
                detail.metadataRef))

        // setAlertSolved matches the remote id: given the local id the alert stays open, and given
        // 777 it closes.
        db.messageQueries.setAlertSolved(alert)
        assertEquals(1, db.messageQueries.selectAllOpenAlert().executeAsList().size)
        db.messageQueries.setAlertSolved(777)
        assertEquals(emptyList<Any>(), db.messageQueries.selectAllOpenAlert().executeAsList())
    }

    @Test
    fun trafficTeamAndAckMessagesAreReadWithTheirConversation() {
        val conversation = conversation("E_7_3")
        val traffic = message(7, conversation, RANGER, 801, T0)
        // A traffic row with reference 42; selectTrafficByType finds it by that value.
        db.messageQueries.insertTraffic(traffic, 42, 5, -2.4, 34.9)
        assertEquals(TrafficMessage(traffic, 42, 5, -2.4, 34.9, true),
            db.messageQueries.selectTrafficByType(42).executeAsOne())
        // A different reference finds nothing.
        assertNull(db.messageQueries.selectTrafficByType(43).executeAsOneOrNull())
        // The conversation join adds the eid and recipients, and type is the Message row's type 7.
        val trafficRow = db.messageQueries.selectTrafficWithConversation(traffic).executeAsOne()
        assertEquals(listOf<Any?>(7, "E_7_3", 42L, setOf(RANGER, USER)),
            listOf(trafficRow.type, trafficRow.eid, trafficRow.trafficRef, trafficRow.recipient))

        val team = message(9, conversation, RANGER, 802, T0)
        db.messageQueries.insertTeam(team, "Meet at the gate")
        // The team message is read back with its sender and its conversation's eid.
        val teamRow = db.messageQueries.selectTeamWithConversation(team).executeAsOne()
        assertEquals(listOf<Any?>("Meet at the gate", RANGER, "E_7_3"), listOf(teamRow.content, teamRow.senderId, teamRow.eid))

        // An ack has no conversation: it goes to its own eid list and refers to the acked message.
        val ack = message(5, null, USER, -1, T0)
        // The eid list string is stored exactly as given, and 802 is the remote id of the team
        // message above.
        db.messageQueries.insertAck(ack, "E_7_3,c:R_7_1", 802)
        // With no conversation, the conversation slot reads back null.
        assertEquals(AckWithConversation(ack, 5, cal(T0), LAT, LON, null, USER, 802, "E_7_3,c:R_7_1"),
            db.messageQueries.selectAckWithConversation(ack).executeAsOne())
    }

    @Test
    fun theSendingStateIsKeptOnTheMessageAndFoundByTrackerId() {
        val conversation = conversation(SOS_EID)
        val sos = message(1, conversation, USER, -1, T0)
        db.messageQueries.insertSos(sos, true, "Help", false, false)
        // selectMessageType reads the type from the Message row.
        assertEquals(1, db.messageQueries.selectMessageType(sos).executeAsOne())
        // message() writes transmission type 0, so the SOS is found under 0.
        assertEquals(listOf(sos), db.messageQueries.selectByTransmissionType(0).executeAsList().map { it.localId })

        // Each of these setters changes one column of the Message row, and the full row below
        // shows all four.
        db.messageQueries.setTransmissionType(5, sos)
        db.messageQueries.setRockstarId(4711, sos)
        db.messageQueries.setIridiumId("9a1c", sos)
        db.messageQueries.setSendDate(cal(T0 + MINUTE), sos)
        val sent = Message(sos, 1, USER, PARK, 5, cal(T0), cal(T0 + MINUTE), LAT, LON, 4711, "9a1c", conversation, -1)
        // selectByRockstarId finds the message by the value that setRockstarId wrote.
        assertEquals(sent, db.messageQueries.selectByRockstarId(4711).executeAsOne())
        assertEquals(sent, db.messageQueries.selectMessageById(sos).executeAsOne())
        assertEquals(listOf(sent), db.messageQueries.selectAllMessage().executeAsList())
        // With the transmission type now 5, the query for 0 returns nothing.
        assertEquals(emptyList<Message>(), db.messageQueries.selectByTransmissionType(0).executeAsList())
    }

    @Test
    fun metadataIsListedWithItsIconAndByKind() {
        val metadata = db.metadataQueries
        metadata.insertIcon("21", "http://icons.example/fire.png")
        val icon = metadata.selectLastInsertedId().executeAsOne()
        metadata.insertMetadata(5, 21, PARK, "Fire", "Bush fire", icon)
        metadata.insertMetadata(6, 14, PARK, "Elephant", "", null)
        // Loading the same metadata again replaces it.
        metadata.insertMetadata(6, 14, PARK, "Elephants", "", null)

        // Metadata without an icon comes back with a null url, and the replaced row appears once
        // under its new name.
        assertEquals(listOf("Fire" to "http://icons.example/fire.png", "Elephants" to null),
            metadata.selectAllMetadata().executeAsList().map { it.name to it.url })
        // selectAllMetadataByType finds only the replaced row by its type 14.
        val elephants = metadata.selectAllMetadataByType(14).executeAsOne()
        assertEquals(listOf<Any?>(6L, "Elephants", true, null), listOf(elephants.id, elephants.name, elephants.isTouristReport, elephants.localId))
        // Only one icon exists, and it is not downloaded, since updateIcon is never called in this
        // test.
        assertEquals(listOf(false), metadata.getAllIcon().executeAsList().map { it.isDownloaded })
    }

    @Test
    fun theConversationListAndUnreadCountsEmitAgainAfterWrites() = io {
        db.memberQueries.insert(RANGER, "Rui", "Costa", 0.0, 0.0, cal(T0), 1)
        val conversation = conversation(SOS_EID)
        // Each query becomes a flow that runs again when a table it reads changes, and each flow
        // has its own buffered channel.
        val list = db.conversationQueries.selectAllByTypeWithLastMessage().asFlow().mapToList().produceIn(this)
        val unread = db.messageQueries.countUnreadSos().asFlow().mapToOne().produceIn(this)
        val chat = db.messageQueries.getAllByConversationId(SOS_EID, SosMessageMapper).asFlow().mapToList()
            .produceIn(this)
        // The conversation exists but has no messages yet, so its last-message content is null.
        assertNull(list.receive().single().content)
        assertEquals(0L, unread.receive())
        assertEquals(emptyList<Any>(), chat.receive())

        val reply = message(1, conversation, RANGER, 555, T0)
        db.messageQueries.insertSos(reply, false, "On our way", true, false)
        // The SOS insert makes all three flows emit again.
        assertEquals("On our way", list.awaitUntil { it.single().content != null }.single().content)
        assertEquals(1L, unread.awaitUntil { it == 1L })
        chat.awaitUntil { it.size == 1 }

        db.messageQueries.markSosRead(reply)
        // Reading the reply clears the unread count.
        assertEquals(0L, unread.awaitUntil { it == 0L })
        db.conversationQueries.updateName("SOS Rui", conversation)
        assertEquals("SOS Rui", list.awaitUntil { it.single().name == "SOS Rui" }.single().name)
        // The location update and the replacing insert both write the Member table, which makes
        // the chat query run again, and the display name comes from that table.
        db.memberQueries.updateLocation(LAT, LON, cal(T0), RANGER)
        db.memberQueries.insert(RANGER, "Rui", "Silva", LAT, LON, cal(T0), 1)
        chat.awaitUntil { (it.single() as ObservationUser).getDisplayName() == "Rui Silva" }
        // All three producers are children of io's timeout scope, which waits for them, so if they
        // were left running the test would end in a timeout.
        list.cancel()
        unread.cancel()
        chat.cancel()
    }

    @Test
    fun deleteAllEmptiesTheMessagesButKeepsTheUserMembersAndRental() {
        // One row in each of the tables, so the test can show which ones deleteAll empties and
        // which it leaves alone.
        db.userQueries.insert(USER, "Ana", "Lima", "ana@park.example", PARK, 12, null)
        db.memberQueries.insert(RANGER, "Rui", "Costa", 0.0, 0.0, cal(T0), 1)
        db.trackerRentalQueries.insert()
        db.metadataQueries.insertIcon("21", "http://icons.example/fire.png")
        db.messageQueries.insertMessageLog(true, false, cal(T0), 4, 1, "Help")
        val sos = message(1, conversation(SOS_EID), USER, -1, T0)
        db.messageQueries.insertSos(sos, true, "Help", false, false)

        // deleteAll clears the messages, conversations, icons and the message log, and leaves the
        // user, the members and the rental untouched.
        db.messageQueries.deleteAll()
        assertEquals(emptyList<Any>(), db.messageQueries.selectAllMessage().executeAsList())
        assertEquals(emptyList<Any>(), db.messageQueries.getAll(SosMessageMapper).executeAsList())
        assertEquals(emptyList<Any>(), db.conversationQueries.selectAll().executeAsList())
        assertEquals(emptyList<Any>(), db.metadataQueries.getAllIcon().executeAsList())
        assertEquals(emptyList<Any>(), db.messageQueries.selectAllMessageLog().executeAsList())
        assertEquals(USER, db.userQueries.findFirst().executeAsOne().semId)
        assertEquals(1, db.memberQueries.findAll().executeAsList().size)
        assertEquals(1L, db.trackerRentalQueries.findFirst().executeAsOne().localId)
    }

    /** A type-1 conversation with the user and the ranger, opened and initiated by the user. */
    private fun conversation(eid: String, name: String = "SOS"): Long {
        // After the eid come the recipients as a set, type 1, three flags and the name.
        db.conversationQueries.insertConversation(eid, setOf(USER, RANGER), 1, true, false, true, name)
        // Returns the id of the conversation just inserted.
        return db.conversationQueries.lastInsertedId().executeAsOne()
    }

    /** The Message row a message kind's row shares its localId with, as the transactions write it. */
    private fun message(type: Int, conversationId: Long?, sender: String, remoteId: Long, at: Long): Long {
        // Writes transmission type 0 and sets both calendars to at; the kind row written next
        // reuses the returned localId.
        db.messageQueries.insertMessage(type, sender, PARK, 0, cal(at), cal(at), LAT, LON, null, conversationId, remoteId)
        // selectLastInsertedId returns the id of the Message row just inserted, which the caller
        // passes on as the kind row's localId.
        return db.messageQueries.selectLastInsertedId().executeAsOne()
    }

    private fun cal(millis: Long) = GregorianCalendar().apply { timeInMillis = millis }

    /**
     * The whole body, every wait on a channel included, must finish within 10 s.
     */
    private fun io(block: suspend CoroutineScope.() -> Unit) = runBlocking(Dispatchers.IO) { withTimeout(10_000, block) }

    /**
     * Has no timeout of its own and relies on the one in io.
     */
    private suspend fun <T> ReceiveChannel<T>.awaitUntil(done: (T) -> Boolean): T {
        while (true) {
            val value = receive()
            if (done(value)) return value
        }
    }

    private companion object {
        const val USER = "P_7_3"
        const val RANGER = "R_7_1"
        const val SOS_EID = "E_7_1"
        const val PARK = 7
        const val LAT = -2.3
        const val LON = 34.8
        const val T0 = 1_765_900_800_000L
        const val MINUTE = 60_000L
        /**
         * A GeoJSON Point that is stored as text and compared verbatim.
         */
        const val GEOMETRY = """{"type":"Point","coordinates":[34.8,-2.3]}"""
    }
}
