package data.queries

import com.squareup.sqldelight.db.SqlCursor
import java.util.GregorianCalendar

internal class CursorToExtendedMapper<out E : Any>(
        private val mapper: (Long, String, Int, String, Boolean, Long?, GregorianCalendar?, Int?, String?, Long?) -> E,
        private val owner: ConversationQueries
) : (SqlCursor) -> E {
    /**
     * Columns 5 to 9 may be null. Column 6 is decoded by the send-date adapter only when it
     * is present, and otherwise stays null. Column 7 is narrowed to Int.
     */
    override fun invoke(c: SqlCursor) = mapper(
            c.getLong(0)!!,
            c.getString(1)!!,
            c.getLong(2)!!.toInt(),
            c.getString(3)!!,
            c.getLong(4)!! == 1L,
            c.getLong(5),
            c.getLong(6)?.let(owner.database.messageAdapter.sendDateAdapter::decode),
            c.getLong(7)?.toInt(),
            c.getString(8),
            c.getLong(9)
    )
}
