package messages

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.melretia.sensamessaging.format.dto.MessageDTO
import data.queries.AppDatabase
import java.util.GregorianCalendar

/**
 * Adds a sent message to the message log: its type, the state it reached (3 Wi-Fi, 4 mobile, 6 the
 * tracker took it), whether it went by satellite, and the message as JSON.
 */
@Throws(JsonProcessingException::class)
fun saveMessageStatus(database: AppDatabase, message: MessageDTO, status: Int, sat: Boolean) {
    val content = jacksonObjectMapper().writeValueAsString(message)
    database.messageQueries.insertMessageLog(false, sat, GregorianCalendar(), status, message.mty, content)
}
