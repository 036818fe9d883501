package data.queries

import fc.Cursor2
import unnamed.FunctionTransaction
import unnamed.RecordFunction10
import java.util.GregorianCalendar

internal class CursorToExtendedMapper<out E : Any>(
        private val mapper: RecordFunction10<Long, String, Int, String, Boolean, Long?, GregorianCalendar?, Int?, String?, Long?, E>,
        private val owner: StoreHolder
) : FunctionTransaction<Cursor2, E> {
    /**
     * Columns 5 to 9 may be null. Column 6 is passed to iconViewPojoCodec.fromMillis only when it
     * is present, and otherwise stays null. Column 7 is narrowed to Int.
     */
    override fun invoke(c: Cursor2) = mapper(
            c.getLong(0)!!,
            c.getString(1)!!,
            c.getLong(2)!!.toInt(),
            c.getString(3)!!,
            c.getLong(4)!! == 1L,
            c.getLong(5),
            c.getLong(6)?.let(owner.database.iconDao.iconViewPojoCodec::fromMillis),
            c.getLong(7)?.toInt(),
            c.getString(8),
            c.getLong(9)
    )
}
