package data.queries

import com.squareup.sqldelight.db.SqlCursor
import java.util.GregorianCalendar

internal class CursorToDatedMapper<out E : Any>(
        private val mapper: (Long, Boolean, Boolean, GregorianCalendar, Int, Int, String?) -> E,
        private val owner: MessageQueries
) : (SqlCursor) -> E {
    /**
     * Column 3 must be non-null and is decoded into a GregorianCalendar by
     * messageLogAdapter.receivedDateAdapter. Column 6 may be null. Columns 1 and 2 are true only when they
     * equal 1.
     */
    override fun invoke(c: SqlCursor) = mapper(
            c.getLong(0)!!,
            c.getLong(1)!! == 1L,
            c.getLong(2)!! == 1L,
            owner.database.messageLogAdapter.receivedDateAdapter.decode(c.getLong(3)!!),
            c.getLong(4)!!.toInt(),
            c.getLong(5)!!.toInt(),
            c.getString(6)
    )
}
