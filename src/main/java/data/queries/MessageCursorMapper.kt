/*
 * Turns one message row into a value by reading thirteen columns by position and passing them to
 * queryMapper, for example MessageFactory. The two date columns are converted through the message
 * date adapters.
 */
package data.queries

import app.cursor.CursorConverterReader
import app.di.ColumnReader
import app.util2.ChoiceFactory
import fc.SqlCursor
import kotlin.jvm.functions.Function13
import java.util.GregorianCalendar

class MessageCursorMapper(val queryMapper: Function13<Long, Int, String, Int, Int, GregorianCalendar,
        GregorianCalendar, Double, Double, Long?, String?, Long?, Long?, Any>, val owner: DataContext) : (Any) -> Any {

    override fun invoke(cursor: Any): Any {
        val cursor = cursor as SqlCursor
        val id = cursor.getLong(0)
        // Columns 0, 2, 3, 7 and 8 must be non-null, because !! throws on null. Columns 9 to 12
        // are passed through as they are and may be null.
        return queryMapper.invoke(id!!,
            ChoiceFactory.readLong(id, cursor, 1).toInt(),
            cursor.getString(2)!!, cursor.getLong(3)!!.toInt(),
                ColumnReader.readLong(cursor, 4).toInt(),
            CursorConverterReader.readAdapted(cursor, 5, owner.database.messageDao.creationDateAdapter),
            CursorConverterReader.readAdapted(cursor, 6, owner.database.messageDao.sendDateAdapter),
            cursor.getDouble(7)!!,
            cursor.getDouble(8)!!,
            cursor.getLong(9),
                cursor.getString(10),
            cursor.getLong(11),
            cursor.getLong(12))
    }
}
