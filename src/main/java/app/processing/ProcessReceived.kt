package app.processing

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.melretia.sensamessaging.format.dto.MessageDTO
import data.queries.AppDatabase
import java.util.GregorianCalendar

/**
 * Adds a received message to the message log (the debug list): status -1 (received), whether it
 * came by satellite ([replay]: the tracker hands on what the satellite delivered), its type and the
 * message as JSON.
 */
fun processReceived(database: AppDatabase, dto: MessageDTO, replay: Boolean) {
    val content = jacksonObjectMapper().writeValueAsString(dto)
    database.messageQueries.insertMessageLog(true, replay, GregorianCalendar(), -1, dto.mty, content)
}
