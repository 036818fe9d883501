package data.queries

import app.di.ColumnReader
import app.util2.ChoiceFactory
import sqldelight.db.SqlCursor

/**
 * The factory's localId parameter is nullable, so this mapper also suits rows where column 0 is
 * NULL.
 */
class SessionRowMapper<out T : Any>(
  private val factory: (localId: Long?,
  event_id: Int,
  observationsState: String?,
  calories: Int,
  newTeam: String?,
  isolated: Boolean,
  deleted: Boolean,
  lastReadTime: Long?,) -> T,
) : Function1<SqlCursor, T> {
  override fun invoke(cursor: SqlCursor): T {
    var column0: Long? = cursor.getLong(0)
    // Column 1 is read through ChoiceFactory together with column 0's value, which is why column 0
    // is read first.
    var column1_: Int = ChoiceFactory.readInt(column0, cursor, 1).toInt()
    return factory(column0,
      column1_,
      cursor.getString(2),
      ColumnReader.readLong(cursor, 3).toInt(),
      cursor.getString(4),
      ColumnReader.readLong(cursor, 5) == 1L,
      ColumnReader.readLong(cursor, 6) == 1L,
      cursor.getLong(7))
  }
}
