/*
 * Typed form of the ten-column thread row mapping: it reads columns by position and returns the
 * factory's result as T, so passing ThreadFactory yields a TeamWithConversation without a cast.
 */
package data.queries

import com.squareup.sqldelight.db.SqlCursor
import java.util.GregorianCalendar

class ThreadCursorMapper<out T : Any>(
  val factory: (Long, Int, GregorianCalendar, Double, Double, String, String, String?, Boolean, Set<String>) -> T,
  owner: MessageQueries,
) : (SqlCursor) -> T {
  val owner: MessageQueries = owner

  override operator fun invoke(cursor: SqlCursor): T {
    // Only column 7 may be NULL; column 8 becomes true only when it holds 1, and column 1 is
    // narrowed from Long to Int.
    return factory(
      cursor.getLong(0)!!,

      cursor.getLong(1)!!.toInt(),

      owner.database.messageAdapter.sendDateAdapter.decode(
          cursor.getLong(2)!!,
      ),

      cursor.getDouble(3)!!,

      cursor.getDouble(4)!!,

      cursor.getString(5)!!,

      cursor.getString(6)!!,

      cursor.getString(7),

      cursor.getLong(8)!! == 1L,

     owner.database.conversationAdapter.recipientAdapter.decode(
        cursor.getString(9)!!,
     ),
    )
  }
}
