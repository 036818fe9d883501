package data.queries

import app.model.SelectAllObservation
import com.squareup.sqldelight.db.SqlCursor

/**
 * Fills a 26-slot array where slot i holds column i. SelectAllObservationFactory casts each slot by the same
 * index, so both must change together.
 */
class SelectAllObservationMapper(
  private val factory: (Array<Any?>) -> SelectAllObservation,
  private val source: MessageQueries,
) : Function1<SqlCursor, SelectAllObservation> {
  override fun invoke(cursor: SqlCursor): SelectAllObservation {
    val array = Array<Any?>(26){ null }
    array[0] = cursor.getLong(0)!!
    array[1] = cursor.getLong(1)!!.toInt()
    array[2] = cursor.getString(2)
    array[3] = cursor.getLong(3)!!.toInt()
    array[4] = cursor.getString(4)
    // Booleans are stored as integers: only 1 gives true, and any other value gives false.
    array[5] = cursor.getLong(5)!! == 1L
    array[6] = cursor.getLong(6)!! == 1L
    array[7] = cursor.getLong(7)
    array[8] = cursor.getLong(8)!!
    array[9] = cursor.getLong(9)!!.toInt()
    // Each !! throws NullPointerException if the column is NULL.
    array[10] = cursor.getString(10)!!
    array[11] = cursor.getLong(11)!!.toInt()
    array[12] = cursor.getLong(12)!!.toInt()
    // Columns 13 and 14 are converted to GregorianCalendar by the message date adapters.
    array[13] = source.database.messageAdapter.creationDateAdapter.decode(cursor.getLong(13)!!)
    array[14] = source.database.messageAdapter.sendDateAdapter.decode(cursor.getLong(14)!!)
    array[15] = cursor.getDouble(15)!!
    array[16] = cursor.getDouble(16)!!
    array[17] = cursor.getLong(17)
    array[18] = cursor.getString(18)
    array[19] = cursor.getLong(19)
    array[20] = cursor.getLong(20)
    array[21] = cursor.getLong(21)
    array[22] = cursor.getString(22)
    // A NULL value stays null instead of becoming false.
    array[23] = cursor.getLong(23)?.let { it == 1L }
    array[24] = cursor.getLong(24)
    array[25] = cursor.getLong(25)
    return factory(array)
  }
}
