/*
 * Reads a nine-column TrackerRental row by position and hands the values to a factory that may
 * build any result type.
 */
package data.queries

import com.squareup.sqldelight.db.SqlCursor

/**
 * Columns 1–4 may be NULL, and column 6 throws if NULL.
 */
class TrackerRentalMapper<out T : Any>(
  private val factory: (localId: Long,
  iridiumSSID: String?,
  iridiumIMEI: String?,
  rockstarName: String?,
  rockstarMac: String?,
  isRock7activated: Boolean,
  senderId: String,
  satTrackerRegisteredToSEM: Boolean,
  satTrackerRegisteredToEtp: Boolean,) -> T,
) : Function1<SqlCursor, T> {
  /**
   * A NULL flag throws; columns 5, 7 and 8 treat only 1 as true.
   */
  override fun invoke(cursor: SqlCursor): T = factory(cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5)!! == 1L,
      cursor.getString(6)!!,
      cursor.getLong(7)!! == 1L,
      cursor.getLong(8)!! == 1L)
}
