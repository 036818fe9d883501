package converter

import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Converts the date columns of the databases: a Calendar is stored as epoch milliseconds, and a null
 * stays null both ways.
 */
class DateConverter {
    companion object {
        @JvmStatic
        fun toCalendar(value: Long?): Calendar? = value?.let { GregorianCalendar().apply { timeInMillis = it } }

        @JvmStatic
        fun toTimestamp(calendar: Calendar?): Long? = calendar?.timeInMillis

        @JvmStatic
        fun dateToTimestamp(calendar: Calendar?): Long? = toTimestamp(calendar)
    }
}
