/*
 * Maps one cursor row into whatever rowFactory builds. The row holds a chat entry's fields, its
 * Message columns, its Conversation columns and seven nullable member columns. Each column is read
 * at a fixed index, decoded where needed through the adapters of the MessageQueries' database, and
 * passed on as a 33-element array.
 */
package data.queries

import com.squareup.sqldelight.db.SqlCursor

/** Reads a 33-column observation chat row from the cursor and passes the values, in column order,
 *  to the row factory. */
internal class ChatRowMapper<out T : Any>(
    private val rowFactory: (arguments: Array<Any?>) -> T,
    private val component: MessageQueries
) : (SqlCursor) -> T {

    /**
     * Column indexes 0 to 32 must match the SELECT's column order. The array passed on keeps that
     * order, and ObservationChatRowFactory reads it by position.
     */
    override fun invoke(cursor: SqlCursor): T {
        val worker = component.database
        // !! throws NullPointerException if a column read this way comes back NULL. Columns that
        // may be absent use plain getters and stay null.
        val localId = cursor.getLong(0)!!
        // Stored flags are 0/1: 1 gives true, and any other value gives false.
        val isMe = cursor.getLong(1)!! == 1L
        val content = cursor.getString(2)
        val isDelivered = cursor.getLong(3)!! == 1L
        val isRead = cursor.getLong(4)!! == 1L
        val syncLocalId = cursor.getLong(5)!!
        val type = cursor.getLong(6)!!.toInt()
        val senderId = cursor.getString(7)!!
        val parkId = cursor.getLong(8)!!.toInt()
        val transmissionType = cursor.getLong(9)!!.toInt()
        // Dates arrive as INTEGER and are decoded by the Message adapters.
        // ObservationChatRowFactory later casts them to GregorianCalendar.
        val creationDate = component.database.messageAdapter.creationDateAdapter.decode(cursor.getLong(10)!!)

        val sendDate = worker.messageAdapter.sendDateAdapter.decode(cursor.getLong(11)!!)
        val latitude = cursor.getDouble(12)!!
        val longitude = cursor.getDouble(13)!!
        val rockstarId = cursor.getLong(14)
        val iridiumId = cursor.getString(15)
        val backupLocalId = cursor.getLong(16)
        val ref = cursor.getLong(17)
        val conversationLocalId = cursor.getLong(18)!!
        val eid = cursor.getString(19)!!
        val recipientAdapter = worker.conversationAdapter.recipientAdapter
        val recipient = recipientAdapter.decode(cursor.getString(20)!!)
        val subType = cursor.getLong(21)!!.toInt()
        val opened = cursor.getLong(22)!! == 1L
        val registered = cursor.getLong(23)!! == 1L
        val isInitiatedByMe = cursor.getLong(24)!! == 1L
        val name = cursor.getString(25)!!
        val semId = cursor.getString(26)
        val firstName = cursor.getString(27)
        val lastName = cursor.getString(28)
        val memberLatitude = cursor.getDouble(29)
        val memberLongitude = cursor.getDouble(30)
        // ?.let keeps the date null when the column is NULL, so the adapter never receives null.
        val receivedDateVal = cursor.getLong(31)?.let { worker.memberAdapter.receivedLocationDateAdapter.decode(it) }
        val memberType = cursor.getLong(32)?.toInt()



        // The array order equals the read order. Adding a column means updating this list together
        // with the factory's indexes and its expected count.
        return rowFactory(arrayOf(
            localId, isMe, content, isDelivered, isRead, syncLocalId, type, senderId, parkId, transmissionType, creationDate, sendDate, latitude, longitude, rockstarId, iridiumId, backupLocalId, ref,
            conversationLocalId, eid, recipient, subType, opened, registered, isInitiatedByMe, name, semId, firstName, lastName, memberLatitude, memberLongitude, receivedDateVal, memberType
        ))
    }
}
