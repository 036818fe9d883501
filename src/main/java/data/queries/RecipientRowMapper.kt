/*
 * Turns an eight-column cursor row into the mapper's result. Column 2 is decoded from a string
 * into a set by recipientCodec.recipientAdapter.
 */
package data.queries

import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.internal.Lambda

class RecipientRowMapper(
	mapper: ContactFactory,
	val database: ConversationQueries
) : Lambda<Any?>(1), (SqlCursor) -> Any? {
	val mapper: (Long, String, Set<String>, Int, Boolean, Boolean, Boolean, String) -> Any? = mapper

	/**
	 * Columns 4 to 6 count as true only when they equal 1. Every column uses !!, so any NULL
	 * throws.
	 */
	override fun invoke(cursor: SqlCursor): Any? = mapper(
		cursor.getLong(0)!!,
		cursor.getString(1)!!,
		database.database.recipientCodec.recipientAdapter.decode(cursor.getString(2)!!),
		cursor.getLong(3)!!.toInt(),
		cursor.getLong(4)!! == 1L,
		cursor.getLong(5)!! == 1L,
		cursor.getLong(6)!! == 1L,
		cursor.getString(7)!!
	)
}
