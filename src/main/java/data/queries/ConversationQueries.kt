/*
 * Builds and runs the SQL for the Conversation table through a SqlDriver. Reads are wrapped as
 * Query objects, and writes run directly on the driver. Each read hands one of the listener lists
 * below to its Query base, so observers that attach to it are stored in that list. After every
 * insert or update, notifyQueries gathers those lists through conversationReaders, together with
 * the message queries reachable from the shared database, and re-runs them. Row decoding is left
 * to the mapper functions passed in at construction.
 */
package data.queries

import app.model.Conversation
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import app.model.SelectAllByTypeWithLastMessage
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Extends TransacterImpl, which supplies notifyQueries and transactions. database gives access to
 * the conversation adapter and to the message queries.
 */
class ConversationQueries(val database: AppDatabase, driver: SqlDriver) : TransacterImpl(driver) {

    val driver: SqlDriver = driver

    /**
     * Looks up one conversation by its local key. The query joins localIdListeners, so any write
     * that calls conversationReaders re-runs it with the same bound localId.
     */
    inner class SelectByLocalIdQuery<out T : Any>(
            val localId: Long,
            mapper: (SqlCursor) -> T
    ) : Query<T>(localIdListeners, mapper) {
        override fun execute(): SqlCursor =
                driver.executeQuery(453528174,
                        "SELECT * FROM Conversation WHERE Conversation.localId = ?", 1
                ) {
                    bindLong(1, localId)
                }
        override fun toString(): String = "Conversation.sq:selectByLocalId"
    }

    inner class SelectByEidQuery<out T : Any>(
            val eid: String,
            mapper: (SqlCursor) -> T
    ) : Query<T>(eidListeners, mapper) {
        override fun execute(): SqlCursor =
                driver.executeQuery(982228168,
                        "SELECT * FROM Conversation WHERE eid = ?", 1
                ) {
                    bindString(1, eid)
                }
        override fun toString(): String = "Conversation.sq:selectByEid"
    }

    inner class SelectAllByTypeWithLastMessageQuery<out T : Any>(
            mapper: (SqlCursor) -> T
    ) : Query<T>(typeWithLastMessageListeners, mapper) {
        /**
         * The type filter is a constant 1, and execute binds it as a Long to the single parameter.
         */
        val type: Int = 1
        /**
         * Because the select uses max(Message.sendDate) and groups by conversation, SQLite takes
         * the bare Message and SosMessage columns from the row with the largest sendDate. A
         * conversation with no messages still appears through the LEFT JOINs, with those columns
         * and maxDate null.
         */
        override fun execute(): SqlCursor =
                driver.executeQuery(1860692378,
                        """
SELECT Conversation.localId, Conversation.eid, Conversation.type, Conversation.name, Conversation.opened,
Message.localId, Message.sendDate, Message.transmissionType,
SosMessage.content, max(Message.sendDate) AS maxDate
FROM Conversation
LEFT JOIN Message ON Conversation.localId = Message.conversationId
LEFT JOIN SosMessage ON Message.localId = SosMessage.localId
WHERE Conversation.type = ?
GROUP BY Conversation.localId
ORDER BY Message.sendDate DESC""".trimIndent(), 1
                ) {
                    bindLong(1, type.toLong())
                }
        override fun toString(): String = "Conversation.sq:selectAllByTypeWithLastMessage"
    }

    inner class SelectAllByTypeQuery<out T : Any>(
            mapper: (SqlCursor) -> T
    ) : Query<T>(typeListeners, mapper) {
        val type: Int = 1
        override fun execute(): SqlCursor =
                driver.executeQuery(-1853736431,
                        "SELECT * FROM Conversation WHERE type = ?", 1
                ) {
                    bindLong(1, type.toLong())
                }
        override fun toString(): String = "Conversation.sq:selectAllByType"
    }

    /**
     * There is one list per read query. CopyOnWriteArrayList lets observers attach or detach while
     * a notification walks a snapshot of the list.
     */
    val allConversationListeners = CopyOnWriteArrayList<Query<*>>()
    val localIdListeners = CopyOnWriteArrayList<Query<*>>()
    val eidListeners = CopyOnWriteArrayList<Query<*>>()
    val typeListeners = CopyOnWriteArrayList<Query<*>>()
    val typeWithLastMessageListeners = CopyOnWriteArrayList<Query<*>>()
    val lastInsertedIdListeners = CopyOnWriteArrayList<Query<*>>()

    fun insertConversation(
        eid: String,
        recipients: Set<String>,
        type: Int,
        opened: Boolean,
        registered: Boolean,
        initiatedByMe: Boolean,
        name: String
    ) {
        // The binder sends null for localId and takes the other seven columns from the arguments,
        // with the recipients encoded into one string first.
        driver.execute(
            identifier = 1875595649,
            sql =
                """INSERT INTO Conversation (localId, eid, recipient, type, opened, registered, isInitiatedByMe, name)
VALUES (?,?,?,?,?,?,?,?)""",
            parameters = 8, binders = InsertConversationBinder(eid, this, recipients, type, opened, registered, initiatedByMe, name)
        )
        // Notification runs after the insert, so the re-run queries read a table that already
        // holds the new row.
        notifyQueries(1875595649) { conversationReaders() }
    }

    /**
     * Reads SQLite's last_insert_rowid(), which is the rowid of the latest insert on this
     * connection, such as one made by insertConversation.
     */
    fun lastInsertedId(): Query<Long> =
            Query(
                -915203666, lastInsertedIdListeners, driver, "Conversation.sq", "lastInsertedId",
                    "SELECT last_insert_rowid()")
    { cursor -> cursor.getLong(0)!! }

    /**
     * Observers of this unfiltered read join allConversationListeners, which conversationReaders
     * includes, so every insert or update re-runs it.
     */
    fun selectAll(): Query<Conversation> =
            Query(
                1234538944, allConversationListeners, driver, "Conversation.sq", "selectAll", "SELECT * FROM Conversation",
                CursorToRecordMapper(RecordFactoryFull, this))

    fun selectAllByType(): SelectAllByTypeQuery<Conversation> =
            SelectAllByTypeQuery(CursorToRecordMapper(RecordFactoryFull, this))

    /**
     * This uses the extended mapper because its rows mix Conversation, Message and SosMessage
     * columns instead of matching the Conversation record.
     */
    fun selectAllByTypeWithLastMessage(): SelectAllByTypeWithLastMessageQuery<SelectAllByTypeWithLastMessage> =
            SelectAllByTypeWithLastMessageQuery(
                CursorToExtendedMapper(SelectAllByTypeWithLastMessageFactory.instance, this))

    fun selectByEid(eid: String): SelectByEidQuery<Conversation> =
            SelectByEidQuery(eid, CursorToRecordMapper(RecordFactoryFull, this))

    fun selectByLocalId(localId: Long): SelectByLocalIdQuery<Conversation> =
            SelectByLocalIdQuery(localId, CursorToRecordMapper(RecordFactoryFull, this))

    fun updateName(name: String, localId: Long) {
        driver.execute(2088431036, "UPDATE Conversation SET name = ? WHERE localId = ?", 2) {
            bindString(1, name)
            bindLong(2, localId)
        }
        // Every query that reads the changed Conversation row
        notifyQueries(2088431036) {
            conversationReaders()
        }
    }

    fun updateRecipient(recipients: Set<String>, localId: Long) {
        driver.execute(1629923787, "UPDATE Conversation SET recipient = ? WHERE localId = ?", 2) {
            // Recipients are stored as one string encoded through the same adapter that
            // InsertConversationBinder uses.
            bindString(1, database.conversationAdapter.recipientAdapter.encode(recipients))
            bindLong(2, localId)
        }
        // Every query that reads the changed Conversation row
        notifyQueries(1629923787) {
            conversationReaders()
        }
    }

    /**
     * Every live query that reads Conversation rows: the selects here and the message selects that
     * join Conversation. A write to the table re-runs all of them.
     */
    internal fun conversationReaders(): List<Query<*>> = allConversationListeners + localIdListeners +
            eidListeners + typeListeners + typeWithLastMessageListeners + database.messageQueries.conversationReaders()
}
