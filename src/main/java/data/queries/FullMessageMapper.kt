package data.queries

import com.squareup.sqldelight.db.SqlCursor
import app.model.MessageExist as ReceivedMsg

class FullMessageMapper(
    private val factory: ReceivedMessageFactory,
    private val database: MessageQueries,
) : (SqlCursor) -> ReceivedMsg {
    override operator fun invoke(cursor: SqlCursor): ReceivedMsg {
        val local_id = cursor.getLong(0)!!
        // Twenty-one columns in fixed order. Columns 5 and 6 are dates decoded by the message
        // adapter, and 15 is decoded into a recipient set. Columns 9–12 may be NULL,
        // 17–19 are 0/1 flags, and 1, 3, 4 and 16 are narrowed to Int.
        return factory(
            local_id,
            cursor.getLong(1)!!.toInt(),
            cursor.getString(2)!!,
            cursor.getLong(3)!!.toInt(),
            cursor.getLong(4)!!.toInt(),
            database.database.messageAdapter.creationDateAdapter.decode(cursor.getLong(5)!!),
            database.database.messageAdapter.sendDateAdapter.decode(cursor.getLong(6)!!),
            cursor.getDouble(7)!!,
            cursor.getDouble(8)!!,
            cursor.getLong(9),
            cursor.getString(10),
            cursor.getLong(11),
            cursor.getLong(12),
            cursor.getLong(13)!!,
            cursor.getString(14)!!,
            database.database.conversationAdapter.recipientAdapter.decode(cursor.getString(15)!!),
            cursor.getLong(16)!!.toInt(),
            cursor.getLong(17)!! == 1L,
            cursor.getLong(18)!! == 1L,
            cursor.getLong(19)!! == 1L,
            cursor.getString(20)!!,
        )
    }
}
