/*
 * Maps one row of a seven-column member query to the supplied mapper's result, reading columns by
 * position. Every column is required, and column 5 is decoded to a calendar through the member
 * date adapter.
 */
package data.queries

import com.squareup.sqldelight.db.SqlCursor
import java.util.GregorianCalendar

class RecipientCursorMapper(
  val mapper: (String, String, String, Double, Double, GregorianCalendar, Int) -> Any,
  owner: MemberQueries,
) : (SqlCursor) -> Any {
  val owner: MemberQueries = owner

  override operator fun invoke(cursor: SqlCursor): Any {
    return mapper(
      cursor.getString(0)!!,

      cursor.getString(1)!!,

      cursor.getString(2)!!,

      cursor.getDouble(3)!!,

      cursor.getDouble(4)!!,

      owner.database.memberDao.receivedLocationDateAdapter.decode(
          cursor.getLong(5)!!,
      ),

      cursor.getLong(6)!!.toInt(),
    )
  }
}
