/*
 * Turns one untyped 33-column row into the value built by converter.DateConverter.mapSosMessage.
 * Each position is cast to a fixed type, numeric ones through Number. A mistyped column, or a null
 * in a non-null position, throws before any mapping happens. The forwarded columns keep their
 * array order.
 */
package repository2

import java.util.GregorianCalendar
import converter.DateConverter

object SosMessageMapper : (Array<Any?>) -> Any {
    override fun invoke(rawData: Array<Any?>): Any {
        // The width check runs first, so no index read below can go out of bounds.
        if (rawData.size != 33) {
            throw IllegalArgumentException("Expected 33 arguments")
        }

        // Every column is type-checked, but only part of them is passed on to mapSosMessage
        val sensaId = (rawData[0] as Number).toLong()
        val files = rawData[1] as Boolean
        val read = rawData[2] as String?
        val recipients = rawData[3] as Boolean
        val deleted = rawData[4] as Boolean
        val transferId = (rawData[5] as Number).toLong()
        val isVoiceMessage = (rawData[6] as Number).toInt()
        val reportId = rawData[7] as String
        val revision = (rawData[8] as Number).toInt()
        val voiceMessageDuration = (rawData[9] as Number).toInt()
        // A null in a non-null column such as this one throws instead of being mapped.
        val timeStamp = rawData[10] as GregorianCalendar
        val conversationType = rawData[11] as GregorianCalendar
        // Going through Number accepts any boxed numeric value; a Long 4 becomes 4.0.
        val messageId = (rawData[12] as Number).toDouble()
        val initiatorType = (rawData[13] as Number).toDouble()
        val senderType = rawData[14] as Long?
        val recipientType = rawData[15] as String?
        val parentId = rawData[16] as Long?
        val size = rawData[17] as Long?
        val conversationId = (rawData[18] as Number).toLong()
        val senderName = rawData[19] as String
        // Only the Set itself is checked at runtime, because the element type is erased.
        val senderDevice = rawData[20] as Set<String>
        val recipientDevice = (rawData[21] as Number).toInt()
        val uploadITT = rawData[22] as Boolean
        val previousUpload = rawData[23] as Boolean
        val isWelcomeMessage = rawData[24] as Boolean
        val directory = rawData[25] as String
        val contentType = rawData[26] as String?
        val deviceName = rawData[27] as String?
        val transferIdString = rawData[28] as String?
        val uploadInfo = rawData[29] as Double?
        val uploadError = rawData[30] as Double?
        val uploadSuccess = rawData[31] as GregorianCalendar?
        val processId = rawData[32] as Int?

        return DateConverter.mapSosMessage(
            sensaId, files, read, recipients, deleted,
            reportId, voiceMessageDuration,
            timeStamp, conversationType, messageId, initiatorType,
            size, senderName,
            senderDevice,
            directory, deviceName, transferIdString,
            processId
        )
    }
}
