package data.queries

import app.di.ColumnReader
import app.model.AlertWithConversation
import app.util2.ChoiceFactory
import cursors.CursorConverterReader
import kotlin.jvm.internal.Lambda
import sql.Cursor2
import unnamed.FunctionTransaction

class ExtendedMessageCursorMapper(private val factory: ExtendedMessageFactory, private val database: DataContext) : Lambda<AlertWithConversation>(1), FunctionTransaction<Cursor2, AlertWithConversation> {
	override fun invoke(cursor: Cursor2): AlertWithConversation {
		// Column 0 is read first because ColumnReader needs the row id to read column 1.
		val id = cursor.getLong(0)
		// Indexes must match the select-list order. The !! reads throw on NULL, while columns 6,
		// 11, 13, 15 and 16 may be null. Column 8 counts as true only when it holds 1.
		return factory.invoke(
			id,
			ColumnReader.readLong(id, cursor, 1).toInt(),
			CursorConverterReader.decode(cursor, 2, database.database.iconDao.converter),
			cursor.getDouble(3)!!,
			cursor.getDouble(4)!!,
			cursor.getString(5)!!,
			cursor.getLong(6),
			cursor.getString(7)!!,
			cursor.getLong(8)!! == 1L,
			database.database.adapters.codec.decode(cursor.getString(9)!!),
			cursor.getString(10)!!,
			cursor.getString(11),
			cursor.getString(12)!!,
			cursor.getDouble(13),
			ChoiceFactory.readLong(cursor, 14) == 1L,
			cursor.getLong(15),
			cursor.getString(16)
		)
	}
}
