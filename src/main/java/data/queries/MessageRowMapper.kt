/*
 * Reads twelve columns of a cursor row and passes them to MessageRecordFactory through the mapper
 * field. Columns holding integer flags are turned into booleans.
 */
package data.queries

import com.squareup.sqldelight.db.SqlCursor
import app.model.SelectAllMetadataByType
import kotlin.jvm.internal.Lambda

class MessageRowMapper(
	mapper: MessageRecordFactory
) : Lambda<SelectAllMetadataByType>(1), (SqlCursor) -> SelectAllMetadataByType {
	val mapper: (Long, Int, Int, String, String, Boolean, Long?, Long?, String?, String?, String?, Boolean?) -> SelectAllMetadataByType = mapper

	/**
	 * Column 5 is true only when it holds exactly 1, so 2 gives false. Column 11 stays null on SQL
	 * NULL and otherwise uses the same test. Columns 0 to 5 throw on NULL.
	 */
	override fun invoke(cursor: SqlCursor): SelectAllMetadataByType =
		mapper(
			cursor.getLong(0)!!,
			cursor.getLong(1)!!.toInt(),
			cursor.getLong(2)!!.toInt(),
			cursor.getString(3)!!,
			cursor.getString(4)!!,
			cursor.getLong(5)!! == 1L,
			cursor.getLong(6),
			cursor.getLong(7),
			cursor.getString(8),
			cursor.getString(9),
			cursor.getString(10),
			cursor.getLong(11)?.let{it == 1L}
		)
}
