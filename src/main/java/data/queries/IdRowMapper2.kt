/*
 * Maps a cursor row to the Long in its first column, throwing if it is null.
 */
package data.queries

import sqldelight.db.SqlCursor

class IdRowMapper2 : Function1<SqlCursor, Long> {
  override fun invoke(cursor: SqlCursor): Long = cursor.getLong(0)!!

  companion object {
    val instance: Function1<SqlCursor, Long> = IdRowMapper2()
  }
}
