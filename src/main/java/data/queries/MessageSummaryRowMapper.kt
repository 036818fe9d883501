/*
 * Maps a thirteen-column cursor row to a Message through MessageColumnsFactory. The creation and
 * send date columns are decoded from longs by adapters taken from
 * database.database.messageAdapter, not from the mapper object the other row mappers use.
 */
package data.queries

import app.model.Message
import java.util.GregorianCalendar
import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.internal.Lambda

class MessageSummaryRowMapper(
	mapper: MessageColumnsFactory,
	val database: MessageQueries
) : Lambda<Message>(1), (SqlCursor) -> Message {
	val mapper: (Long, Int, String, Int, Int, GregorianCalendar, GregorianCalendar, Double, Double, Long?, String?, Long?, Long?) -> Message = mapper

	/**
	 * Columns 0 to 8 use !!, so a NULL throws. Columns 9 to 12 may be null. Columns 1, 3 and 4 are
	 * narrowed with toInt, which keeps only the low 32 bits.
	 */
	override fun invoke(cursor: SqlCursor): Message = database.database.messageAdapter.run{
		mapper(
			cursor.getLong(0)!!,
			cursor.getLong(1)!!.toInt(),
			cursor.getString(2)!!,
			cursor.getLong(3)!!.toInt(),
			cursor.getLong(4)!!.toInt(),
			creationDateAdapter.decode(cursor.getLong(5)!!),
			sendDateAdapter.decode(cursor.getLong(6)!!),
			cursor.getDouble(7)!!,
			cursor.getDouble(8)!!,
			cursor.getLong(9),
			cursor.getString(10),
			cursor.getLong(11),
			cursor.getLong(12),
		)
	}
}
