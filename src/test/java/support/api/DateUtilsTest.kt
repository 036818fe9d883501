/*
 * Checks parseUtc on both server timestamp forms, with and without milliseconds, checks that
 * formatUtc leaves out the milliseconds, and checks that unreadable text parses as the current
 * time.
 */
package support.api

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

class DateUtilsTest {
    @Test
    fun parsesBothServerFormatsAsUtc() {
        assertEquals(1_781_884_800_000L, parseUtc("2026-06-19T16:00:00Z").time)
        assertEquals(1_781_884_800_250L, parseUtc("2026-06-19T16:00:00.250Z").time)
        assertEquals("2026-06-19T16:00:00Z", formatUtc(Date(1_781_884_800_250L)))
    }

    @Test
    fun anUnknownFormatReadsAsNow() {
        val before = System.currentTimeMillis()
        val parsed = parseUtc("19/06/2026 16:00").time
        // The current time can only be bounded by the clock reads taken before and after the
        // parse.
        assertTrue(parsed >= before && parsed <= System.currentTimeMillis())
    }
}
