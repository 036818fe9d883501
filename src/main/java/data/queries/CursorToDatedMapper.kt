package data.queries

import fc.Cursor2
import unnamed.FunctionTransaction
import unnamed.RecordFunction7
import java.util.GregorianCalendar

internal class CursorToDatedMapper<out E : Any>(
        private val mapper: RecordFunction7<Long, Boolean, Boolean, GregorianCalendar, Int, Int, String?, E>,
        private val owner: MessageQueries
) : FunctionTransaction<Cursor2, E> {
    /**
     * Column 3 must be non-null and is decoded into a GregorianCalendar by
     * metadataDao.calendarConverter. Column 6 may be null. Columns 1 and 2 are true only when they
     * equal 1.
     */
    override fun invoke(c: Cursor2) = mapper(
            c.getLong(0)!!,
            c.getLong(1)!! == 1L,
            c.getLong(2)!! == 1L,
            owner.database.metadataDao.calendarConverter.decode(c.getLong(3)!!),
            c.getLong(4)!!.toInt(),
            c.getLong(5)!!.toInt(),
            c.getString(6)
    )
}
