package data.queries

import fc.Cursor2
import unnamed.FunctionTransaction
import unnamed.RecordFunction8

internal class CursorToRecordMapper<out E : Any>(
        private val mapper: RecordFunction8<Long, String, Set<String>, Int, Boolean, Boolean, Boolean, String, E>,
        private val owner: StoreHolder
) : FunctionTransaction<Cursor2, E> {
    /**
     * Column 2 is decoded into a Set by conversationDao.recipientCodec. Column 3 is narrowed to
     * Int. Columns 4 to 6 are true only when they equal 1.
     */
    override fun invoke(c: Cursor2) = mapper(
            c.getLong(0)!!,
            c.getString(1)!!,
            owner.database.conversationDao.recipientCodec.decode(c.getString(2)!!),
            c.getLong(3)!!.toInt(),
            c.getLong(4)!! == 1L,
            c.getLong(5)!! == 1L,
            c.getLong(6)!! == 1L,
            c.getString(7)!!
    )
}
