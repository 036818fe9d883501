package data.queries

import app.context.Checks
import dc.Query
import dc.TransacterImpl
import fc.SqlCursor
import fc.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the Conversation statements and, for each read statement, the list of live queries to
 * re-run after a write.
 */
class ConversationQueries(val database: AppDatabase, driver: ec.d_2) : TransacterImpl(driver) {

    val driver: SqlDriver = driver

    inner class SelectByLocalIdQuery<out T : Any>(
            val localId: Long,
            mapper: (SqlCursor) -> T
    ) : Query<T>(localIdListeners, mapper) {
        /**
         * The numeric first argument identifies the statement to the driver, and each statement
         * here uses a distinct one. Writes pass the same number again to notifyQueries.
         */
        override fun createStatement(): SqlCursor =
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
        override fun createStatement(): SqlCursor =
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
         * The type is not a parameter: this query always selects type 1.
         */
        val type: Int = 1
        /**
         * The LEFT JOINs keep conversations that have no messages; their Message columns come back
         * NULL. With GROUP BY and max(sendDate), SQLite takes the bare Message and SosMessage
         * columns from the row holding the latest date. Under DESC, conversations with a NULL
         * sendDate sort last.
         */
        override fun createStatement(): SqlCursor =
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
        /**
         * Always selects type 1, and there is no way to pass another type.
         */
        val type: Int = 1
        override fun createStatement(): SqlCursor =
                driver.executeQuery(-1853736431,
                        "SELECT * FROM Conversation WHERE type = ?", 1
                ) {
                    bindLong(1, type.toLong())
                }
        override fun toString(): String = "Conversation.sq:selectAllByType"
    }

    /**
     * There is one list per read statement. A write notifies every list whose results it can
     * change.
     */
    val allConversationListeners = CopyOnWriteArrayList<Query<*>>()
    val localIdListeners = CopyOnWriteArrayList<Query<*>>()
    val eidListeners = CopyOnWriteArrayList<Query<*>>()
    val typeListeners = CopyOnWriteArrayList<Query<*>>()
    val typeWithLastMessageListeners = CopyOnWriteArrayList<Query<*>>()
    val lastInsertedIdListeners = CopyOnWriteArrayList<Query<*>>()

    /**
     * The recipient set is stored through the DAO's recipientAdapter, the same encoding
     * updateRecipient uses, so both paths read back alike.
     */
    fun insertConversation(
        eid: String,
        recipients: Set<String>,
        type: Int,
        opened: Boolean,
        registered: Boolean,
        initiatedByMe: Boolean,
        name: String
    ) {
        driver.execute(
            identifier = 1875595649,
            sql =
                """INSERT INTO Conversation (localId, eid, recipient, type, opened, registered, isInitiatedByMe, name)
VALUES (?,?,?,?,?,?,?,?)""",
            InsertConversationBinder(eid, this, recipients, type, opened, registered, initiatedByMe, name)
        )
        // Notifies only after execute returns, so the re-run queries see the new row.
        notifyQueries(1875595649, ConversationInsertCollector(this))
    }

    /**
     * last_insert_rowid() is tracked per connection. It reflects this insert only when run on the
     * same connection.
     */
    fun lastInsertedId(): dc.d_2<Long> =
            Checks.createQuery(
                -915203666, lastInsertedIdListeners, driver, "Conversation.sq", "lastInsertedId",
                    "SELECT last_insert_rowid()")
    { cursor -> cursor.getLong(0)!! }

    fun selectAll(): dc.d_2<Any> =
            Checks.createQuery(
                1234538944, allConversationListeners, driver, "Conversation.sq", "selectAll", "SELECT * FROM Conversation",
                SelectAllCursorMapper(SelectAllMapper, this))

    fun selectAllByType(): SelectAllByTypeQuery<Any> =
            SelectAllByTypeQuery(SelectAllByTypeCursorMapper(SelectAllByTypeMapper, this))

    fun selectAllByTypeWithLastMessage(): SelectAllByTypeWithLastMessageQuery<Any> =
            SelectAllByTypeWithLastMessageQuery(
                SelectAllByTypeWithLastMessageCursorMapper(SelectAllByTypeWithLastMessageMapper, this))

    fun selectByEid(eid: String): SelectByEidQuery<Any> =
            SelectByEidQuery(eid, SelectByEidCursorMapper(SelectByEidMapper, this))

    fun selectByLocalId(localId: Long): SelectByLocalIdQuery<Any> =
            SelectByLocalIdQuery(localId, SelectByLocalIdCursorMapper(SelectByLocalIdMapper, this))

    fun updateName(name: String, localId: Long) {
        driver.execute(2088431036, "UPDATE Conversation SET name = ? WHERE localId = ?") {
            bindString(1, name)
            bindLong(2, localId)
        }
        // Every query that reads the changed Conversation row
        notifyQueries(2088431036) {
            database.component.upperDListeners + database.conversationQueries.typeWithLastMessageListeners +
                database.component.upperGListeners + database.component.rListeners +
                database.conversationQueries.allConversationListeners + database.conversationQueries.eidListeners +
                database.component.uListeners + database.conversationQueries.localIdListeners +
                database.component.qListeners + database.component.dListeners +
                database.component.sListeners + database.component.pListeners +
                database.component.upperHListeners + database.component.tListeners +
                database.component.upperAListeners + database.component.yListeners +
                database.component.zListeners + database.component.nListeners +
                database.conversationQueries.typeListeners + database.component.oListeners
        }
    }

    fun updateRecipient(recipients: Set<String>, localId: Long) {
        driver.execute(1629923787, "UPDATE Conversation SET recipient = ? WHERE localId = ?") {
            // Encoded with the same adapter as on insert.
            bindString(1, database.conversationDao.recipientAdapter.encode(recipients))
            bindLong(2, localId)
        }
        // Every query that reads the changed Conversation row
        notifyQueries(1629923787) {
            database.component.upperDListeners + database.conversationQueries.typeWithLastMessageListeners +
                database.component.upperGListeners + database.component.rListeners +
                database.conversationQueries.allConversationListeners + database.conversationQueries.eidListeners +
                database.component.uListeners + database.conversationQueries.localIdListeners +
                database.component.qListeners + database.component.dListeners +
                database.component.sListeners + database.component.pListeners +
                database.component.upperHListeners + database.component.tListeners +
                database.component.upperAListeners + database.component.yListeners +
                database.component.zListeners + database.component.nListeners +
                database.conversationQueries.typeListeners + database.component.oListeners
        }
    }
}
