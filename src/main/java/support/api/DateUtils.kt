/*
 * Formats and parses UTC timestamps in two ISO-8601 shapes, with and without milliseconds.
 */
package support.api

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun formatUtc(date: Date): String {
    val utcTimeZone = TimeZone.getTimeZone("UTC")
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
    sdf.timeZone = utcTimeZone
    return sdf.format(date)
}

/**
 * The input's shape is checked first; a string that matches neither shape returns the current
 * time, not an error.
 */
fun parseUtc(date: String): Date {
    val utcTimeZone = TimeZone.getTimeZone("UTC")
    var sdf: SimpleDateFormat

    sdf = when {
        matchesPattern("yyyy-MM-dd'T'HH:mm:ss'Z'", date) -> SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        matchesPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", date) -> SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        else -> return Date()
    }
    sdf.timeZone = utcTimeZone
    return sdf.parse(date)
}

/**
 * Accepts a value only if it comes back unchanged after parsing and reformatting. A value with
 * ".123Z" fails the plain pattern because a dot stands where 'Z' is expected. A lenient parse that
 * rolls over an out-of-range field reformats to a different string, so it is rejected.
 */
fun matchesPattern(pattern: String, value: String): Boolean {
    try {
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        val formatted = sdf.format(sdf.parse(value))
        return value == formatted
    } catch (e: ParseException) {
        return false
    }
}
