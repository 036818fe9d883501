/*
 * Turns one thirteen-column cursor row into the result of the injected thirteen-argument mapper.
 * Columns 5 and 6 hold longs that are decoded into calendars by the creation and send date
 * adapters found on database.database.mapper.
 */
package data.queries

import com.squareup.sqldelight.db.SqlCursor
import java.util.GregorianCalendar
import kotlin.jvm.internal.Lambda

class ArchivedMessageRowMapper(
	mapper: ArchivedSummaryFactory,
	val database: MessageQueries
) : Lambda<Any?>(1), (SqlCursor) -> Any? {
	val mapper: (Long, Int, String, Int, Int, GregorianCalendar, GregorianCalendar, Double, Double, Long?, String?, Long?, Long?) -> Any? = mapper

	/**
	 * Columns 0 to 8 use !!, so a SQL NULL there throws, while columns 9 to 12 pass null on. toInt
	 * keeps the low 32 bits, so 4294967297 in column 1 becomes 1.
	 */
	override fun invoke(cursor: SqlCursor): Any? = database.database.mapper.run{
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
