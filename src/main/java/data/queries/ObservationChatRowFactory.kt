/*
 * Builds an ObservationChatRow from the 33-element array produced by ChatRowMapper. Each index is
 * read as the type of the matching constructor parameter.
 */
package data.queries

import app.model.ObservationChatRow
import java.util.GregorianCalendar

/** Builds an ObservationChatRow from the 33 column values read by ChatRowMapper. */
internal object ObservationChatRowFactory : (Array<Any?>) -> ObservationChatRow {
    override fun invoke(arguments: Array<Any?>): ObservationChatRow {
        // The count must equal the 33 values ChatRowMapper produces. A mismatch fails with
        // IllegalArgumentException before any cast runs.
        require(arguments.size == 33) { "Expected 33 arguments" }
        // Values are cast by position, so a wrongly typed element throws ClassCastException. Slots
        // cast through Number accept any boxed number and convert it. Slots cast straight to
        // Long?, Double? or Int? need that exact box or null. For example, index 21 holds the Int
        // from toInt and becomes subType. The Set<String> cast is unchecked, so the element type
        // is not verified here.
        return ObservationChatRow(
            localId = (arguments[0] as Number).toLong(),
            isMe = arguments[1] as Boolean,
            content = arguments[2] as String?,
            isDelivered = arguments[3] as Boolean,
            isRead = arguments[4] as Boolean,
            syncLocalId = (arguments[5] as Number).toLong(),
            type = (arguments[6] as Number).toInt(),
            senderId = arguments[7] as String,
            parkId = (arguments[8] as Number).toInt(),
            transmissionType = (arguments[9] as Number).toInt(),
            creationDate = arguments[10] as GregorianCalendar,
            sendDate = arguments[11] as GregorianCalendar,
            latitude = (arguments[12] as Number).toDouble(),
            longitude = (arguments[13] as Number).toDouble(),
            rockstarId = arguments[14] as Long?,
            iridiumId = arguments[15] as String?,
            conversationId = arguments[16] as Long?,
            remoteId = arguments[17] as Long?,
            backupLocalId = (arguments[18] as Number).toLong(),
            eid = arguments[19] as String,
            recipient = arguments[20] as Set<String>,
            subType = (arguments[21] as Number).toInt(),
            opened = arguments[22] as Boolean,
            registered = arguments[23] as Boolean,
            isInitiatedByMe = arguments[24] as Boolean,
            name = arguments[25] as String,
            semId = arguments[26] as String?,
            firstName = arguments[27] as String?,
            lastName = arguments[28] as String?,
            latitudeAlt = arguments[29] as Double?,
            longitudeAlt = arguments[30] as Double?,
            receivedLocationDate = arguments[31] as GregorianCalendar?,
            subTypeAlt = arguments[32] as Int?
        )
    }
}
