/*
 * Turns one row of a ten-column message query into whatever object the supplied factory builds,
 * reading columns by position and decoding the date and recipient columns through adapters on the
 * owner's database.
 */
package data.queries

import com.squareup.sqldelight.db.SqlCursor
import java.util.GregorianCalendar

class ConversationCursorMapper2(
  val factory: (Long, Int, GregorianCalendar, Double, Double, String, String, String?, Boolean, Set<String>) -> Any,
  owner: MessageQueries,
) : (SqlCursor) -> Any {
  val owner: MessageQueries = owner

  override operator fun invoke(cursor: SqlCursor): Any {
    // Only column 7 may be NULL; every other `!!` throws on a NULL column, and column 8 becomes
    // true only when it holds 1.
    return factory(
      cursor.getLong(0)!!,

      cursor.getLong(1)!!.toInt(),

    owner.database.iconDao.sendDateAdapter.decode(
          cursor.getLong(2)!!,
      ),

      cursor.getDouble(3)!!,

      cursor.getDouble(4)!!,

      cursor.getString(5)!!,

      cursor.getString(6)!!,

      cursor.getString(7),

      cursor.getLong(8)!! == 1L,

    owner.database.conversationDao.recipientAdapter.decode(
        cursor.getString(9)!!,
    ),
    )
  }
}
