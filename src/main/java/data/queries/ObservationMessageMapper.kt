/*
 * Reads one eight-column cursor row by position, turning stored longs into Int and 0/1 flags into
 * Boolean before handing them to the supplied factory.
 */
package data.queries

import com.squareup.sqldelight.db.SqlCursor

class ObservationMessageMapper<out T : Any>(
  private val factory: (localId: Long,
  categoryId: Int,
  categoryName: String?,
  quantity: Int,
  description: String?,
  deleted: Boolean,
  hasChat: Boolean,
  ref: Long?,) -> T,
) : Function1<SqlCursor, T> {
  override fun invoke(cursor: SqlCursor): T {
    var column0: Long = cursor.getLong(0)!!
    var column1_: Int = cursor.getLong(1)!!.toInt()
    // A null in columns 0, 1, 3, 5 or 6 throws; the flags are true only when exactly 1.
    return factory(column0,
      column1_,
      cursor.getString(2),
      cursor.getLong(3)!!.toInt(),
      cursor.getString(4),
      cursor.getLong(5)!! == 1L,
      cursor.getLong(6)!! == 1L,
      cursor.getLong(7))
  }
}
