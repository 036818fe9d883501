/*
 * Turns one eight-column cursor row into whatever the given factory builds, decoding the recipient
 * set with the conversation codec and reading three flags stored as integers.
 */
package data.queries

import app.di.ColumnReader
import sqldelight.db.SqlCursor

class RecipientRowMapper2(
  private val factory: (id: Long,
  eid: String,
  recipient: Set<String>,
  type: Int,
  publicVisible: Boolean,
  audioVisible: Boolean,
  registered: Boolean,
  nickName: String,) -> Any,
  private val adapter: StoreHolder,
) : Function1<SqlCursor, Any?> {
  /**
   * A flag column counts as true only when it holds 1, so 0 or 2 both give false; a null text
   * column throws.
   */
  override fun invoke(cursor: SqlCursor): Any? = factory(cursor.getLong(0)!!,
      cursor.getString(1)!!,
      adapter.database.conversationDao.recipientCodec
      .decode(cursor.getString(2)!!),
      ColumnReader.readLong(cursor, 3).toInt(),
      ColumnReader.readLong(cursor, 4) == 1L,
      ColumnReader.readLong(cursor, 5) == 1L,
      ColumnReader.readLong(cursor, 6) == 1L,
      cursor.getString(7)!!)
}
