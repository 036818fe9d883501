/*
 * Converts a calendar column to and from epoch milliseconds.
 */
package converters

import com.squareup.sqldelight.ColumnAdapter
import java.util.GregorianCalendar

/**
 * Stores a date column as epoch milliseconds.
 */
class CalendarCodec : ColumnAdapter<GregorianCalendar, Long> {
    /**
     * The decoded calendar uses the device's default time zone, so only the instant survives the
     * round trip.
     */
    override fun decode(databaseValue: Long): GregorianCalendar =
        GregorianCalendar().apply { timeInMillis = databaseValue }

    override fun encode(value: GregorianCalendar): Long = value.timeInMillis
}
