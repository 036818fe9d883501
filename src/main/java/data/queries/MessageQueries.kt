/*
 * Runs the message database's statements: inserts and updates for Message, its per-kind tables,
 * pictures, conversations and logs, and selects that return live Query objects. Each select
 * registers in its own listener list. write() executes a statement and then notifies every list in
 * messageReaders(). Conversation updates instead notify the conversation queries' readers, and the
 * two log inserts notify only their own log. Parameterised selects go through BoundQuery, which
 * binds its arguments on every run, and parameterless ones use the library's Query factory.
 * Mappers decode dates and recipients with the same database adapters the writes encode with, so
 * stored values read back unchanged.
 */
package data.queries

import app.model.AckWithConversation
import app.model.AlertWithConversation
import app.model.Message
import app.model.MessageExist
import app.model.MessageLog
import app.model.Metadata2
import app.model.ObservationChatRow
import app.model.ObservationChatWithConversation
import app.model.ObservationMessage
import app.model.ObservationPictureRow
import app.model.ObservationWithConversation
import app.model.OpenAlertRow
import app.model.PendingObservationPictureRow
import app.model.SelectAllObservation
import app.model.SosWithConversation
import app.model.TeamWithConversation
import app.model.TrackerLog
import app.model.TrafficMessage
import app.model.TrafficWithConversation
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.db.SqlPreparedStatement
import java.util.GregorianCalendar
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A select that binds its arguments each time it runs, as the generated per-query classes do.
 */
internal class BoundQuery<out T : Any>(
    private val driver: SqlDriver,
    private val identifier: Int,
    queries: MutableList<Query<*>>,
    private val label: String,
    private val sql: String,
    private val parameters: Int,
    private val binders: SqlPreparedStatement.() -> Unit,
    mapper: (SqlCursor) -> T,
) : Query<T>(queries, mapper) {
    /**
     * Binds the arguments afresh on each run, so a re-execution after a notification uses the
     * values the query was created with.
     */
    override fun execute(): SqlCursor = driver.executeQuery(identifier, sql, parameters, binders)

    /**
     * Returns the label built by query(), such as "Message.sq:selectMessageById".
     */
    override fun toString(): String = label
}

/**
 * The Message.sq statements: the Message row, the row of each message kind that shares its localId
 * (SosMessage, ChatObservationMessage, TeamMessage, AlertMessage, ObservationMessage,
 * TrafficMessage, AckMessage), the pictures, the metadata lookup, and the message and tracker logs.
 * Each select keeps the list of its live queries; a write re-runs those that read what it changed.
 */
class MessageQueries(val database: AppDatabase, val driver: SqlDriver) : TransacterImpl(driver) {
    /**
     * Each list holds the live queries of one select, and notifyQueries tells their listeners to
     * re-read. Copy-on-write lists let a listener be added or removed while a notification walks
     * the list.
     */
    private val lastInsertedIdQueries = CopyOnWriteArrayList<Query<*>>()
    private val messageByIdQueries = CopyOnWriteArrayList<Query<*>>()
    private val rockstarIdQueries = CopyOnWriteArrayList<Query<*>>()
    private val transmissionTypeQueries = CopyOnWriteArrayList<Query<*>>()
    private val allMessageQueries = CopyOnWriteArrayList<Query<*>>()
    private val messageTypeQueries = CopyOnWriteArrayList<Query<*>>()
    private val sosWithConversationQueries = CopyOnWriteArrayList<Query<*>>()
    private val teamWithConversationQueries = CopyOnWriteArrayList<Query<*>>()
    private val chatObservationWithConversationQueries = CopyOnWriteArrayList<Query<*>>()
    private val trafficWithConversationQueries = CopyOnWriteArrayList<Query<*>>()
    private val ackWithConversationQueries = CopyOnWriteArrayList<Query<*>>()
    private val alertWithConversationQueries = CopyOnWriteArrayList<Query<*>>()
    private val observationWithConversationQueries = CopyOnWriteArrayList<Query<*>>()
    private val messageExistQueries = CopyOnWriteArrayList<Query<*>>()
    private val sosByConversationQueries = CopyOnWriteArrayList<Query<*>>()
    private val allSosQueries = CopyOnWriteArrayList<Query<*>>()
    private val chatObservationByConversationQueries = CopyOnWriteArrayList<Query<*>>()
    private val openAlertQueries = CopyOnWriteArrayList<Query<*>>()
    private val allObservationQueries = CopyOnWriteArrayList<Query<*>>()
    private val observationPicturesQueries = CopyOnWriteArrayList<Query<*>>()
    private val observationPicturesNotUploadedQueries = CopyOnWriteArrayList<Query<*>>()
    private val observationByConversationQueries = CopyOnWriteArrayList<Query<*>>()
    private val trafficByTypeQueries = CopyOnWriteArrayList<Query<*>>()
    private val unreadSosQueries = CopyOnWriteArrayList<Query<*>>()
    private val unreadAlertQueries = CopyOnWriteArrayList<Query<*>>()
    /**
     * Internal, unlike its neighbours, so code elsewhere in this module can include metadata
     * lookups when it notifies.
     */
    internal val selectMetadataQueries = CopyOnWriteArrayList<Query<*>>()
    private val messageLogQueries = CopyOnWriteArrayList<Query<*>>()
    private val trackerLogQueries = CopyOnWriteArrayList<Query<*>>()

    /** The selects that join Conversation. */
    private val conversationJoins = listOf(sosWithConversationQueries, teamWithConversationQueries,
        chatObservationWithConversationQueries, trafficWithConversationQueries, ackWithConversationQueries,
        alertWithConversationQueries, observationWithConversationQueries, messageExistQueries,
        sosByConversationQueries, allSosQueries, chatObservationByConversationQueries, observationPicturesQueries,
        observationPicturesNotUploadedQueries)

    /** The selects over Message, a message kind or MessagePicture. */
    private val messageSelects = conversationJoins + listOf(messageByIdQueries, rockstarIdQueries,
        transmissionTypeQueries, allMessageQueries, messageTypeQueries, openAlertQueries, allObservationQueries,
        observationByConversationQueries, trafficByTypeQueries, unreadSosQueries, unreadAlertQueries)

    /** Every live query that reads a message table, the conversation list's last message included. */
    internal fun messageReaders(): List<Query<*>> =
        messageSelects.flatten() + database.conversationQueries.typeWithLastMessageListeners

    /** The message rows that join Conversation. */
    internal fun conversationReaders(): List<Query<*>> = conversationJoins.flatten()

    /** The message rows that join the sender's Member row. */
    internal fun memberReaders(): List<Query<*>> =
        sosByConversationQueries + allSosQueries + chatObservationByConversationQueries

    /** The alert rows that join Icon. */
    internal fun iconReaders(): List<Query<*>> = openAlertQueries + alertWithConversationQueries

    /**
     * Wraps a parameterised select. The label gets the "Message.sq:" prefix, and the binder block
     * runs on every execution. parameters must equal the number of ? in sql.
     */
    private fun <T : Any> query(
        identifier: Int,
        queries: MutableList<Query<*>>,
        label: String,
        sql: String,
        parameters: Int,
        mapper: (SqlCursor) -> T,
        binders: SqlPreparedStatement.() -> Unit,
    ): Query<T> = BoundQuery(driver, identifier, queries, "Message.sq:$label", sql, parameters, binders, mapper)

    /**
     * Every write made here notifies all message readers, whatever table it touched. A SOS
     * read-flag update, for example, also refreshes alert and observation lists and the
     * conversation list's last message. Writes to Conversation or the logs call driver.execute
     * themselves and notify other lists.
     */
    private fun write(identifier: Int, sql: String, parameters: Int, binders: (SqlPreparedStatement.() -> Unit)?) {
        // Each distinct SQL text is given its own identifier, since the driver may reuse a
        // prepared statement by identifier.
        driver.execute(identifier, sql, parameters, binders)
        notifyQueries(identifier) { messageReaders() }
    }

    /**
     * The sender's, park's and position columns come from the caller; iridiumId is left NULL until
     * the satellite processor sets it.
     */
    fun insertMessage(
        type: Int,
        senderId: String,
        parkId: Int,
        transmissionType: Int,
        creationDate: GregorianCalendar,
        sendDate: GregorianCalendar,
        latitude: Double,
        longitude: Double,
        rockstarId: Long?,
        conversationId: Long?,
        remoteId: Long?,
    ) = write(1061286450, """
        |INSERT INTO Message (localId, type, senderId, parkId, transmissionType, creationDate, sendDate, latitude, longitude, rockstarId, iridiumId, conversationId, remoteId)
        |VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)
        """.trimMargin(), 13, MessageInsertBinder(type, senderId, parkId, transmissionType, this, creationDate, sendDate,
        latitude, longitude, rockstarId, conversationId, remoteId))

    /** last_insert_rowid() is per connection, so it reads the insert just made on this driver. */
    fun selectLastInsertedId(): Query<Long> = Query(-1463302146, lastInsertedIdQueries, driver, "Message.sq",
        "selectLastInsertedId", "SELECT last_insert_rowid()", IdMapper)

    /**
     * SosMessage and ChatObservationMessage take the same five columns, so both go through
     * insertChat with their table name and their own identifier.
     */
    fun insertSos(localId: Long, isMe: Boolean, content: String?, isDelivered: Boolean, isRead: Boolean) =
        insertChat(-1585738035, "SosMessage", localId, isMe, content, isDelivered, isRead)

    fun insertChatObservation(localId: Long, isMe: Boolean, content: String?, isDelivered: Boolean, isRead: Boolean) =
        insertChat(1350318796, "ChatObservationMessage", localId, isMe, content, isDelivered, isRead)

    /**
     * The table name is spliced into the SQL text, so the text differs per caller, and each caller
     * passes a different identifier to match.
     */
    private fun insertChat(
        identifier: Int, table: String, localId: Long, isMe: Boolean, content: String?, isDelivered: Boolean,
        isRead: Boolean,
    ) = write(identifier, "INSERT INTO $table (localId, isMe, content, isDelivered, isRead) VALUES (?, ?, ?, ?, ?)", 5) {
        // Booleans are stored as 1 or 0, the form the row mappers read back with == 1L. A null
        // content binds SQL NULL.
        bindLong(1, localId)
        bindLong(2, if (isMe) 1L else 0L)
        bindString(3, content)
        bindLong(4, if (isDelivered) 1L else 0L)
        bindLong(5, if (isRead) 1L else 0L)
    }

    /** A team message is always a received one: not mine, delivered, unread. */
    fun insertTeam(localId: Long?, content: String) = write(-1177543916,
        "INSERT INTO TeamMessage (localId, isMe, content, isDelivered, isRead) VALUES (?, ?, ?, ?, ?)", 5,
        TeamInsertBinder(localId, content))

    fun insertAlert(
        localId: Long,
        title: String,
        description: String?,
        geometry: String,
        radius: Double?,
        solved: Boolean,
        isRead: Boolean,
        iconId: Long?,
        metadataRef: Long?,
    ) = write(-1946478296, """
        |INSERT INTO AlertMessage (localId, title, description, geometry, solved, isRead, iconId, radius, metadataRef)
        |VALUES (?,?,?,?,?,?,?,?,?)
        """.trimMargin(), 9) {
        bindLong(1, localId)
        bindString(2, title)
        bindString(3, description)
        bindString(4, geometry)
        bindLong(5, if (solved) 1L else 0L)
        bindLong(6, if (isRead) 1L else 0L)
        // Placeholders follow the SQL column list, where iconId comes before radius, not the
        // parameter list, where radius comes first.
        bindLong(7, iconId)
        bindDouble(8, radius)
        bindLong(9, metadataRef)
    }

    /** A new observation is neither deleted nor has a chat yet. */
    fun insertObservation(
        localId: Long?,
        categoryId: Int,
        categoryName: String,
        quantity: Int,
        description: String,
        ref: Long?,
    ) = write(826357519, """
        |INSERT INTO ObservationMessage (localId, categoryId, categoryName, quantity, description, deleted, hasChat, ref)
        |VALUES (?,?,?,?,?,?,?,?)
        """.trimMargin(), 8, ObservationInsertBinder(localId, categoryId, categoryName, quantity, description, ref))

    /** A new picture is not uploaded yet. */
    fun insertMessagePicture(absolutePath: String, messageId: Long?) = write(-1406934434,
        "INSERT INTO MessagePicture (localId, absolutePath, isUploaded, messageId) VALUES (?, ?, ?, ?)", 4,
        MessagePictureInsertBinder(absolutePath, messageId))

    /** Traffic is stored from a received message, so isReceivedByMessage is set. */
    fun insertTraffic(localId: Long?, trafficRef: Long, metadataId: Long, latitude: Double, longitude: Double) =
        write(-1221563474, """
        |INSERT INTO TrafficMessage (localId, trafficRef, metadataId, latitude, longitude, isReceivedByMessage)
        |VALUES (?,?,?,?,?,?)
        """.trimMargin(), 6, TrafficInsertBinder(localId, trafficRef, metadataId, latitude, longitude))

    /**
     * customEid and ref may be null and then bind SQL NULL. selectAckWithConversation reads both
     * back as nullable.
     */
    fun insertAck(localId: Long, customEid: String?, ref: Long?) = write(-1587221412,
        "INSERT INTO AckMessage (localId, customEid, ref) VALUES (?, ?, ?)", 3) {
        bindLong(1, localId)
        bindString(2, customEid)
        bindLong(3, ref)
    }

    /**
     * The binder is built from localId alone, so the caller cannot choose the flag value. The same
     * holds for the other TrueFlagLongBinder updates.
     */
    fun markSosDelivered(localId: Long) =
        write(-1031419052, "UPDATE SosMessage SET isDelivered = ? WHERE localId = ?", 2, TrueFlagLongBinder(localId))

    fun markSosRead(localId: Long) =
        write(-2127474707, "UPDATE SosMessage SET isRead = ? WHERE localId = ?", 2, TrueFlagLongBinder(localId))

    /**
     * Sets both flags in one statement with literal 1s, so only localId is bound and listeners are
     * notified once.
     */
    fun markSosDeliveredAndRead(localId: Long) = write(1404713711,
        "UPDATE SosMessage SET isDelivered = 1, isRead = 1 WHERE localId = ?", 1) { bindLong(1, localId) }

    fun markChatObservationDelivered(localId: Long) = write(-1613590349,
        "UPDATE ChatObservationMessage SET isDelivered = ? WHERE localId = ?", 2, TrueFlagLongBinder(localId))

    fun markChatObservationRead(localId: Long) = write(1683014478,
        "UPDATE ChatObservationMessage SET isRead = ? WHERE localId = ?", 2, TrueFlagLongBinder(localId))

    /**
     * Same as markSosDeliveredAndRead, for the observation chat table.
     */
    fun markChatObservationDeliveredAndRead(localId: Long) = write(-1087398882,
        "UPDATE ChatObservationMessage SET isDelivered = 1, isRead = 1 WHERE localId = ?", 1) { bindLong(1, localId) }

    /**
     * Only ever turns hasChat on, since the binder gets no flag value.
     */
    fun updateObservationHasChat(localId: Long) = write(-1969036604,
        "UPDATE ObservationMessage SET hasChat = ? WHERE localId = ?", 2, TrueFlagLongBinder(localId))

    /**
     * A solving message refers to the alert by the id its sender gave it, which this database keeps
     * in Message.remoteId.
     */
    fun setAlertSolved(remoteId: Long) = write(1725006806,
        "UPDATE AlertMessage SET solved = 1 WHERE localId IN (SELECT localId FROM Message WHERE remoteId = ?)", 1) {
        // Every alert whose Message has this remoteId is marked solved. Several matches mark
        // several alerts, and no match leaves the table unchanged while listeners are still
        // notified.
        bindLong(1, remoteId)
    }

    /**
     * Unlike the mark* methods, the flag comes from the caller, so a read alert can be set unread
     * again.
     */
    fun setAlertRead(isRead: Boolean, localId: Long) = write(-2031391361,
        "UPDATE AlertMessage SET isRead = ? WHERE localId = ?", 2, UpdateFlagStatement(isRead, localId))

    /**
     * The caller gives the flag, so a picture can be set back to not uploaded, which returns it to
     * selectAllObservationPicturesNotUploaded.
     */
    fun setMessagePictureUploaded(isUploaded: Boolean, localId: Long) = write(1189525101,
        "UPDATE MessagePicture SET isUploaded = ? WHERE localId = ?", 2, UpdateFlagStatement(isUploaded, localId))

    /** The transmission type doubles as the sending state the message list shows. */
    fun setTransmissionType(transmissionType: Int, localId: Long) = write(-240208946,
        "UPDATE Message SET transmissionType = ? WHERE localId = ?", 2) {
        bindLong(1, transmissionType.toLong())
        bindLong(2, localId)
    }

    fun setSendDate(sendDate: GregorianCalendar, localId: Long) = write(-1656262404,
        "UPDATE Message SET sendDate = ? WHERE localId = ?", 2) {
        // Encoded with the same sendDateAdapter that sendDate() and the row mappers decode with,
        // so the stored millis read back as the same instant.
        bindLong(1, database.messageAdapter.sendDateAdapter.encode(sendDate))
        bindLong(2, localId)
    }

    /**
     * The binder receives localId first and rockstarId second, the reverse of this method's
     * parameters.
     */
    fun setRockstarId(rockstarId: Long?, localId: Long) = write(1335766474,
        "UPDATE Message SET rockstarId = ? WHERE localId = ?", 2, RockstarIdUpdateBinder(localId, rockstarId))

    fun setIridiumId(iridiumId: String?, localId: Long) = write(1962425316,
        "UPDATE Message SET iridiumId = ? WHERE localId = ?", 2) {
        // A null iridiumId binds SQL NULL and clears the column.
        bindString(1, iridiumId)
        bindLong(2, localId)
    }

    /**
     * Once the server has given the conversation its eid, messages go to that eid alone, so the
     * conversation counts as registered.
     */
    fun updateConversationEid(eid: String, localId: Long) {
        // Calls the driver directly instead of write(), so the conversation readers are notified
        // rather than the message readers.
        driver.execute(-1392587066, "UPDATE Conversation SET eid = ?, registered = 1 WHERE localId = ?", 2) {
            bindString(1, eid)
            bindLong(2, localId)
        }
        notifyQueries(-1392587066) { database.conversationQueries.conversationReaders() }
    }

    /**
     * The event the server filed a sent message under (the id SEM answers with) becomes the eid of
     * the message's conversation, which counts as registered from then on.
     */
    fun setEventId(eventId: String, localId: Long) {
        // The conversation is found through the message's conversationId. If that is NULL or the
        // message is missing, the subquery yields NULL, no row matches, and nothing changes,
        // though listeners are still notified.
        driver.execute(-1392587067, """
        |UPDATE Conversation SET eid = ?, registered = 1
        |WHERE localId = (SELECT conversationId FROM Message WHERE localId = ?)
        """.trimMargin(), 2) {
            bindString(1, eventId)
            bindLong(2, localId)
        }
        notifyQueries(-1392587067) { database.conversationQueries.conversationReaders() }
    }

    fun markConversationOpened(localId: Long) {
        // Notifies the conversation readers, as the other Conversation updates do.
        driver.execute(-1811624245, "UPDATE Conversation SET opened = ? WHERE localId = ?", 2, TrueFlagLongBinder(localId))
        notifyQueries(-1811624245) { database.conversationQueries.conversationReaders() }
    }

    /**
     * One mapper serves every select that returns whole Message rows with SELECT * FROM Message,
     * so they all rely on the same column order.
     */
    private val messageColumns = MessageSummaryRowMapper(MessageColumnsFactory, this)

    fun selectMessageById(localId: Long): Query<Message> = query(-1932707216, messageByIdQueries,
        "selectMessageById", "SELECT * FROM Message WHERE localId = ?", 1, messageColumns) { bindLong(1, localId) }

    /**
     * Returns every Message stored with that rockstarId, which may be none or several.
     */
    fun selectByRockstarId(rockstarId: Long): Query<Message> = query(-1096185004, rockstarIdQueries,
        "selectByRockstarId", "SELECT * FROM Message WHERE rockstarId = ?", 1, messageColumns) { bindLong(1, rockstarId) }

    fun selectByTransmissionType(transmissionType: Int): Query<Message> = query(-1480180755, transmissionTypeQueries,
        "selectByTransmissionType", "SELECT * FROM Message WHERE transmissionType = ?", 1, messageColumns) {
        bindLong(1, transmissionType.toLong())
    }

    /**
     * Takes no arguments, so the library's Query factory is used instead of BoundQuery, as in the
     * other parameterless selects.
     */
    fun selectAllMessage(): Query<Message> = Query(1474208440, allMessageQueries, driver, "Message.sq",
        "selectAllMessage", "SELECT * FROM Message", messageColumns)

    /**
     * Reads only the type column, mapped to Int. An unknown localId gives an empty result.
     */
    fun selectMessageType(localId: Long): Query<Int> = query(1591596040, messageTypeQueries,
        "selectMessageType", "SELECT type FROM Message WHERE localId = ?", 1, CursorToIntMapper) { bindLong(1, localId) }

    /**
     * Both joins are INNER, so an SOS message with no matching conversation returns no row. The
     * mapper reads columns 0 to 9 by position in this SELECT order.
     */
    fun selectSosWithConversation(localId: Long): Query<SosWithConversation> = query(-1287400066,
        sosWithConversationQueries, "selectSosWithConversation", """
        |SELECT Message.localId, Message.type, Message.sendDate, Message.latitude, Message.longitude, SosMessage.content,
        |Conversation.eid, Message.senderId, Conversation.registered, Conversation.recipient
        |FROM SosMessage
        |INNER JOIN Message ON SosMessage.localId = Message.localId
        |INNER JOIN Conversation ON Message.conversationId = Conversation.localId
        |WHERE Message.localId = ?
        """.trimMargin(), 1, SosWithConversationMapper(SosWithConversationFactory, this)) { bindLong(1, localId) }

    /**
     * Same ten-column shape as the traffic and chat observation selects, with TeamMessage.content
     * at index 7.
     */
    fun selectTeamWithConversation(localId: Long): Query<TeamWithConversation> = query(1772924101,
        teamWithConversationQueries, "selectTeamWithConversation", withConversation("TeamMessage.content", "TeamMessage"),
        1, ThreadCursorMapper(ThreadFactory, this)) { bindLong(1, localId) }

    /**
     * ThreadCursorMapper is given the model's constructor here and ThreadFactory for team
     * messages, so both read the same ten columns.
     */
    fun selectChatObservationWithConversation(localId: Long): Query<ObservationChatWithConversation> = query(
        -1536155520, chatObservationWithConversationQueries, "selectChatObservationWithConversation",
        withConversation("ChatObservationMessage.content", "ChatObservationMessage"), 1,
        ThreadCursorMapper(::ObservationChatWithConversation, this)) { bindLong(1, localId) }

    /**
     * Index 7 is trafficRef, read as a Long. registered at 8 reads true only when it is exactly 1,
     * and recipient at 9 is decoded by the conversation adapter. Any column read with !! throws if
     * it is NULL.
     */
    fun selectTrafficWithConversation(localId: Long): Query<TrafficWithConversation> = query(-1047040839,
        trafficWithConversationQueries, "selectTrafficWithConversation",
        withConversation("TrafficMessage.trafficRef", "TrafficMessage"), 1, { cursor ->
            TrafficWithConversation(cursor.getLong(0)!!, cursor.getLong(1)!!.toInt(), sendDate(cursor, 2),
                cursor.getDouble(3)!!, cursor.getDouble(4)!!, cursor.getString(5)!!, cursor.getString(6)!!,
                cursor.getLong(7)!!, cursor.getLong(8)!! == 1L, recipient(cursor, 9))
        }) { bindLong(1, localId) }

    /** An ack has no conversation of its own, so its eid may be NULL. */
    fun selectAckWithConversation(localId: Long): Query<AckWithConversation> = query(-1974155380,
        ackWithConversationQueries, "selectAckWithConversation", """
        |SELECT Message.localId, Message.type, Message.sendDate, Message.latitude, Message.longitude, Conversation.eid,
        |Message.senderId, AckMessage.ref, AckMessage.customEid
        |FROM AckMessage
        |INNER JOIN Message ON AckMessage.localId = Message.localId
        |LEFT JOIN Conversation ON Message.conversationId = Conversation.localId
        |WHERE Message.localId = ?
        """.trimMargin(), 1, { cursor ->
            AckWithConversation(cursor.getLong(0)!!, cursor.getLong(1)!!.toInt(), sendDate(cursor, 2),
                cursor.getDouble(3)!!, cursor.getDouble(4)!!, cursor.getString(5), cursor.getString(6)!!,
                cursor.getLong(7), cursor.getString(8))
        }) { bindLong(1, localId) }

    /**
     * Icon is LEFT joined, so an alert without an icon still returns a row with internalPath NULL.
     * Conversation is INNER joined, so an alert without a conversation returns nothing.
     */
    fun selectAlertWithConversation(localId: Long): Query<AlertWithConversation> = query(-1116815536,
        alertWithConversationQueries, "selectAlertWithConversation", """
        |SELECT Message.localId, Message.type, Message.sendDate, Message.latitude, Message.longitude, Message.senderId,
        |Message.remoteId, Conversation.eid, Conversation.registered, Conversation.recipient, AlertMessage.title,
        |AlertMessage.description, AlertMessage.geometry, AlertMessage.radius, AlertMessage.isRead,
        |AlertMessage.metadataRef, Icon.internalPath
        |FROM AlertMessage
        |INNER JOIN Message ON AlertMessage.localId = Message.localId
        |INNER JOIN Conversation ON Message.conversationId = Conversation.localId
        |LEFT JOIN Icon ON AlertMessage.iconId = Icon.localId
        |WHERE Message.localId = ?
        """.trimMargin(), 1, ExtendedMessageCursorMapper(ExtendedMessageFactory.instance, this)) { bindLong(1, localId) }

    /**
     * description (7) and ref (8) are read without !!, so they may be NULL. quantity (9) and
     * registered (10) may not.
     */
    fun selectObservationWithConversation(localId: Long): Query<ObservationWithConversation> = query(-601640380,
        observationWithConversationQueries, "selectObservationWithConversation", """
        |SELECT Message.localId, Message.type, Message.sendDate, Message.latitude, Message.longitude, Conversation.eid,
        |Message.senderId, ObservationMessage.description, ObservationMessage.ref, ObservationMessage.quantity,
        |Conversation.registered, Conversation.recipient
        |FROM ObservationMessage
        |INNER JOIN Message ON ObservationMessage.localId = Message.localId
        |INNER JOIN Conversation ON Message.conversationId = Conversation.localId
        |WHERE Message.localId = ?
        """.trimMargin(), 1, { cursor ->
            ObservationWithConversationFactory.instance(cursor.getLong(0)!!, cursor.getLong(1)!!.toInt(), sendDate(cursor, 2),
                cursor.getDouble(3)!!, cursor.getDouble(4)!!, cursor.getString(5)!!, cursor.getString(6)!!,
                cursor.getString(7), cursor.getLong(8), cursor.getLong(9)!!.toInt(), cursor.getLong(10)!! == 1L,
                recipient(cursor, 11))
        }) { bindLong(1, localId) }

    /** A stored message with this remote id, first eid and sender: a received message seen before. */
    fun messageExist(remoteId: Long, eid: String, senderId: String): Query<MessageExist> = query(-1725883452,
        messageExistQueries, "messageExist", """
        |SELECT * FROM Message
        |INNER JOIN Conversation ON Message.conversationId = Conversation.localId
        |WHERE Message.remoteId = ? AND Conversation.eid = ? AND Message.senderId = ?
        """.trimMargin(), 3, FullMessageMapper(ReceivedMessageFactory, this)) {
        // All three values must match. The same remoteId from another sender, or in another
        // conversation, counts as a different message.
        bindLong(1, remoteId)
        bindString(2, eid)
        bindString(3, senderId)
    }

    /** The SOS chat of the conversation with this eid, oldest first, with each sender's Member row. */
    fun <T : Any> getAllByConversationId(conversationEid: String, mapper: (Array<Any?>) -> T): Query<T> = query(
        -1003914446, sosByConversationQueries, "getAllByConversationId",
        chatRows("SosMessage", "WHERE Conversation.eid = ?"), 1, ChatRowMapper(mapper, this)) {
        // ChatRowMapper reads 33 columns by position: 0 to 4 as the kind's row, 5 to 17 as
        // Message, 18 to 25 as Conversation and 26 to 32 as Member. The SELECT * column order
        // across these four tables must match that. Member is LEFT joined, so its columns are NULL
        // when no Member has the senderId.
        bindString(1, conversationEid)
    }

    /**
     * Every SOS message of every conversation, oldest first. Without a WHERE it takes no arguments
     * and uses the library's Query factory.
     */
    fun <T : Any> getAll(mapper: (Array<Any?>) -> T): Query<T> = Query(-1869683813, allSosQueries, driver,
        "Message.sq", "getAll", chatRows("SosMessage", ""), ChatRowMapper(mapper, this))

    /**
     * Filters by the conversation's localId through Message.conversationId, unlike
     * getAllByConversationId, which filters by eid.
     */
    fun selectAllObservationChatByConversationId(conversationId: Long): Query<ObservationChatRow> = query(
        1063520745, chatObservationByConversationQueries, "selectAllObservationChatByConversationId",
        chatRows("ChatObservationMessage", "WHERE Message.conversationId = ?"), 1,
        ChatRowMapper(ObservationChatRowFactory, this)) { bindLong(1, conversationId) }

    /**
     * Unsolved alerts only, newest first. The Icon columns are NULL for alerts without an icon.
     */
    fun selectAllOpenAlert(): Query<OpenAlertRow> = Query(-1418346290, openAlertQueries, driver, "Message.sq",
        "selectAllOpenAlert", """
        |SELECT * FROM AlertMessage
        |INNER JOIN Message ON AlertMessage.localId = Message.localId
        |LEFT JOIN Icon ON AlertMessage.iconId = Icon.localId
        |WHERE AlertMessage.solved = 0
        |ORDER BY Message.sendDate DESC
        """.trimMargin(), OpenAlertRowMapper(OpenAlertRowFactory, this))

    /** Each observation once, with its first picture if it has any. */
    fun selectAllObservation(): Query<SelectAllObservation> = Query(1226713711, allObservationQueries, driver,
        "Message.sq", "selectAllObservation", """
        |SELECT ObservationMessage.*, Message.*, MessagePicture.*, MIN(MessagePicture.localId)
        |FROM ObservationMessage
        |INNER JOIN Message ON ObservationMessage.localId = Message.localId
        |LEFT JOIN MessagePicture ON MessagePicture.messageId = Message.localId
        |GROUP BY ObservationMessage.localId
        |ORDER BY Message.sendDate DESC
        """.trimMargin(), SelectAllObservationMapper(SelectAllObservationFactory.instance, this))

    /** The pictures of one observation, for its upload once the message is sent. */
    fun selectAllObservationPictures(messageId: Long): Query<ObservationPictureRow> = query(-1606938062,
        observationPicturesQueries, "selectAllObservationPictures", pictureRows("Message.localId = ?"), 1,
        ObservationPictureRowMapper(ObservationPictureRowFactory)) { bindLong(1, messageId) }

    /**
     * Pictures still to upload across all observations, in picture localId order. A picture drops
     * out once setMessagePictureUploaded(true, …) runs and notifies this query.
     */
    fun selectAllObservationPicturesNotUploaded(): Query<PendingObservationPictureRow> = Query(-1306541700,
        observationPicturesNotUploadedQueries, driver, "Message.sq", "selectAllObservationPicturesNotUploaded",
        pictureRows("MessagePicture.isUploaded = 0"), ThreadMessageMapper(AttachmentFactory))

    /**
     * conversationId may be null, but it then binds SQL NULL, and "= NULL" matches no row, so a
     * null id returns an empty result.
     */
    fun selectObservationByConversationId(conversationId: Long?): Query<ObservationMessage> = query(-1546113915,
        observationByConversationQueries, "selectObservationByConversationId", """
        |SELECT ObservationMessage.* FROM ObservationMessage
        |INNER JOIN Message ON ObservationMessage.localId = Message.localId
        |WHERE Message.conversationId = ?
        """.trimMargin(), 1, ObservationMessageMapper(ObservationMessageFactory)) { bindLong(1, conversationId) }

    /**
     * Matches on trafficRef, so every stored traffic message with that reference comes back.
     */
    fun selectTrafficByType(trafficRef: Long): Query<TrafficMessage> = query(-1155433212, trafficByTypeQueries,
        "selectTrafficByType", "SELECT * FROM TrafficMessage WHERE trafficRef = ?", 1, TrafficMessageMapper(TrafficMessageFactory)) {
        bindLong(1, trafficRef)
    }

    /**
     * All three keys must match. The results register in selectMetadataQueries rather than in any
     * message list.
     */
    fun selectMetadata(type: Int, parkId: Int, id: Long): Query<Metadata2> = query(-1327437155, selectMetadataQueries,
        "selectMetadata", "SELECT * FROM Metadata WHERE type = ? AND parkId = ? AND id = ?", 3,
        CursorToDetailMapper(DetailFactory)) {
        bindLong(1, type.toLong())
        bindLong(2, parkId.toLong())
        bindLong(3, id)
    }

    /** Received SOS messages not read yet; the user's own are never unread. */
    fun countUnreadSos(): Query<Long> = Query(-1367474617, unreadSosQueries, driver, "Message.sq", "countUnreadSos",
        "SELECT count(*) FROM SosMessage WHERE isRead = 0 AND isMe = 0", IdMapper)

    /**
     * Counts every unread alert, unlike countUnreadSos, which leaves out the user's own messages.
     */
    fun countUnreadAlert(): Query<Long> = Query(-1344117005, unreadAlertQueries, driver, "Message.sq",
        "countUnreadAlert", "SELECT count(*) FROM AlertMessage WHERE isRead = 0", IdMapper)

    fun insertMessageLog(
        received: Boolean,
        receivedBySat: Boolean,
        receivedDate: GregorianCalendar,
        transmissionType: Int,
        type: Int,
        content: String?,
    ) {
        driver.execute(1434003386, """
        |INSERT INTO MessageLog (localId, received, receivedBySat, receivedDate, transmissionType, type, content)
        |VALUES (?,?,?,?,?,?,?)
        """.trimMargin(), 7) {
            // localId is always bound NULL here.
            bindLong(1, null)
            bindLong(2, if (received) 1L else 0L)
            bindLong(3, if (receivedBySat) 1L else 0L)
            // The date is encoded into millis by the message log's own receivedDateAdapter.
            bindLong(4, database.messageLogAdapter.receivedDateAdapter.encode(receivedDate))
            bindLong(5, transmissionType.toLong())
            bindLong(6, type.toLong())
            bindString(7, content)
        }
        // Only the message log's readers are notified, so message and conversation lists do not
        // re-run for a log line.
        notifyQueries(1434003386) { messageLogQueries }
    }

    fun selectAllMessageLog(): Query<MessageLog> = Query(-1112316433, messageLogQueries, driver, "Message.sq",
        "selectAllMessageLog", "SELECT * FROM MessageLog", CursorToDatedMapper(DatedRecordFactory, this))

    /** One line of the tracker log: a delivery status the tracker reported for a message. */
    fun insertTrackerLog(timestamp: GregorianCalendar, trackerStatus: Int, rockstarId: Long) {
        driver.execute(-1689213690, "INSERT INTO TrackerLog (localId, timestamp, trackerStatus, rockstarId) VALUES (?, ?, ?, ?)",
            4, TrackerLogInsertBinder(this, timestamp, trackerStatus, rockstarId))
        // Only tracker log readers are notified.
        notifyQueries(-1689213690) { trackerLogQueries }
    }

    /**
     * Column 1 is decoded by the tracker log's timestampAdapter. All four columns are read as
     * non-null.
     */
    fun selectAllTrackerLog(): Query<TrackerLog> = Query(1853436585, trackerLogQueries, driver, "Message.sq",
        "selectAllTrackerLog", "SELECT * FROM TrackerLog") { cursor ->
        TrackerLogFactory.instance(cursor.getLong(0)!!,
            database.trackerLogAdapter.timestampAdapter.decode(cursor.getLong(1)!!), cursor.getLong(2)!!.toInt(),
            cursor.getLong(3)!!)
    }

    /**
     * Empties every messaging table but User, Member and TrackerRental, which have their own
     * deleteAll.
     */
    fun deleteAll() {
        // All deletes run in one transaction, so a failure part-way rolls every table back.
        transaction {
            // MessagePicture and the per-kind tables are emptied before Message, and Message
            // before Conversation. Each DELETE gets its own identifier from its index:
            // AlertMessage, fifth in the list, gets -1950000000 + 4.
            listOf("MessagePicture", "SosMessage", "ChatObservationMessage", "TeamMessage", "AlertMessage",
                "ObservationMessage", "TrafficMessage", "AckMessage", "ParkViolationMessage", "Message",
                "Conversation", "Metadata", "Icon", "MessageLog", "TrackerLog").forEachIndexed { index, table ->
                driver.execute(-1950000000 + index, "DELETE FROM $table", 0)
            }
        }
        // Notifies once, after the transaction has ended, covering readers of every emptied table,
        // including those held by the conversation and metadata queries.
        notifyQueries(-1950000000) {
            database.conversationQueries.conversationReaders() + messageReaders() + database.metadataQueries.iconReaders() +
                database.metadataQueries.metadataReaders() + messageLogQueries + trackerLogQueries
        }
    }

    /**
     * The column must be non-null. It is decoded with the same adapter that setSendDate and the
     * insert binder encode with.
     */
    private fun sendDate(cursor: SqlCursor, index: Int): GregorianCalendar =
        database.messageAdapter.sendDateAdapter.decode(cursor.getLong(index)!!)

    /**
     * The stored recipient text is turned back into a set by the conversation adapter. A NULL
     * column throws at !!.
     */
    private fun recipient(cursor: SqlCursor, index: Int): Set<String> =
        database.conversationAdapter.recipientAdapter.decode(cursor.getString(index)!!)

    /** A message of one kind with its conversation, in the column order of the *WithConversation rows. */
    private fun withConversation(column: String, table: String) = """
        |SELECT Message.localId, Message.type, Message.sendDate, Message.latitude, Message.longitude, Conversation.eid,
        |Message.senderId, $column, Conversation.registered, Conversation.recipient
        |FROM $table
        |INNER JOIN Message ON $table.localId = Message.localId
        |INNER JOIN Conversation ON Message.conversationId = Conversation.localId
        |WHERE Message.localId = ?
        """.trimMargin()

    /** Chat rows: the kind's row, its Message, Conversation and the sender's Member row if known. */
    private fun chatRows(table: String, where: String) = """
        |SELECT * FROM $table
        |INNER JOIN Message ON $table.localId = Message.localId
        |INNER JOIN Conversation ON Message.conversationId = Conversation.localId
        |LEFT JOIN Member ON Message.senderId = Member.semId
        |$where
        |ORDER BY Message.sendDate
        """.trimMargin()

    /**
     * INNER joins to ObservationMessage and Conversation, so only pictures of observation messages
     * that have a conversation are listed, ordered by picture localId.
     */
    private fun pictureRows(where: String) = """
        |SELECT Message.localId, MessagePicture.localId, Message.senderId, MessagePicture.isUploaded,
        |MessagePicture.absolutePath, ObservationMessage.categoryId, Conversation.eid
        |FROM MessagePicture
        |INNER JOIN Message ON MessagePicture.messageId = Message.localId
        |INNER JOIN ObservationMessage ON ObservationMessage.localId = Message.localId
        |INNER JOIN Conversation ON Message.conversationId = Conversation.localId
        |WHERE $where
        |ORDER BY MessagePicture.localId
        """.trimMargin()
}
