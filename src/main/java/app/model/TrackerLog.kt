/*
 * Records one tracker status entry at a calendar timestamp, linked to a rockstarId.
 */
package app.model

import com.squareup.sqldelight.ColumnAdapter
import java.util.GregorianCalendar

data class TrackerLog(
  val localId: Long,
  val timestamp: GregorianCalendar,
  val trackerStatus: Int,
  val rockstarId: Long,
) {

  /**
   * Only wraps a SQLDelight ColumnAdapter that stores GregorianCalendar values as Long.
   */
  class TimestampConverter(val timestampAdapter: ColumnAdapter<GregorianCalendar, Long>)

  override fun toString(): kotlin.String =
    """
  |TrackerLog [
  |  localId: $localId
  |  timestamp: $timestamp
  |  trackerStatus: $trackerStatus
  |  rockstarId: $rockstarId
  |]
  """.trimMargin()
}
