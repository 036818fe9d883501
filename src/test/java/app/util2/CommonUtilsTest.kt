/*
 * Checks that parseSidIndex reads the number between the first two underscores of a sender id and
 * gives -1 for other forms.
 */
package app.util2

import com.melretia.sensamessaging.format.dto.MessageDTO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The ack row (CommonUtils.insertEntry) is checked through MessageRepository.saveAckMessage in MessageRepositoryTest.
@RunWith(RobolectricTestRunner::class)
class CommonUtilsTest {
    @Test
    fun theParkIndexIsTheMiddleOfAThreePartSenderId() {
        // Only the sid matters here; the other DTO fields are placeholders.
        fun index(sid: String) = CommonUtils.parseSidIndex(MessageDTO(21, 1L, listOf("E_1"), "", sid, null, null, null))

        assertEquals(12, index("P_12_0"))
        // A two-part id, a non-numeric middle, or no underscore at all each give -1.
        assertEquals(-1, index("P_12"))
        assertEquals(-1, index("P_x_0"))
        assertEquals(-1, index("P12"))
    }
}
