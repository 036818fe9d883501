/*
 * Turns one cursor row into a MessageRecord by reading columns 0 through 12 and passing them, in
 * order, to RecordFactory2. The two date columns are decoded through converters taken from the
 * database's icon DAO.
 */
package data.queries

import app.di.ColumnReader
import app.model.MessageRecord
import app.util2.ChoiceFactory
import cursors.CursorConverterReader
import kotlin.jvm.internal.Lambda
import sql.Cursor2
import unnamed.FunctionTransaction

class RecordCursorMapper(private val factory: RecordFactory2, private val database: DataContext) : Lambda<MessageRecord>(1), FunctionTransaction<Cursor2, MessageRecord> {
    override fun invoke(cursor: Cursor2): MessageRecord {
        // The id read from column 0 is also handed to ColumnReader when it reads the status
        // column.
        val id = cursor.getLong(0)
        return factory.invoke(
            id,
            ColumnReader.readLong(id, cursor, 1).toInt(),
            cursor.getString(2)!!,
            cursor.getLong(3)!!.toInt(),
            ChoiceFactory.readLong(cursor, 4).toInt(),
            CursorConverterReader.decode(cursor, 5, database.database.iconDao.creationConverter),
            CursorConverterReader.decode(cursor, 6, database.database.iconDao.converter),
            cursor.getDouble(7)!!,
            cursor.getDouble(8)!!,
            cursor.getLong(9),
            cursor.getString(10),
            cursor.getLong(11),
            cursor.getLong(12)
        )
    }
}
