package data.queries

import com.squareup.sqldelight.db.SqlCursor

internal class CursorToRecordMapper<out E : Any>(
        private val mapper: (Long, String, Set<String>, Int, Boolean, Boolean, Boolean, String) -> E,
        private val owner: ConversationQueries
) : (SqlCursor) -> E {
    /**
     * Column 2 is decoded into a Set by conversationAdapter.recipientAdapter. Column 3 is narrowed to
     * Int. Columns 4 to 6 are true only when they equal 1.
     */
    override fun invoke(c: SqlCursor) = mapper(
            c.getLong(0)!!,
            c.getString(1)!!,
            owner.database.conversationAdapter.recipientAdapter.decode(c.getString(2)!!),
            c.getLong(3)!!.toInt(),
            c.getLong(4)!! == 1L,
            c.getLong(5)!! == 1L,
            c.getLong(6)!! == 1L,
            c.getString(7)!!
    )
}
