package converter

import app.model.ObservationUser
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

        /**
         * Builds the SOS list row from the columns it shows: the SosMessage flags and content, the
         * Message's sender, dates and position, the remote id and conversation eid a read receipt
         * refers to, and the sender's Member name and type. A missing content shows as empty text.
         */
        @JvmStatic
        fun mapSosMessage(
            localId: Long,
            isMe: Boolean,
            content: String?,
            isDelivered: Boolean,
            isRead: Boolean,
            senderId: String,
            transmissionType: Int,
            creationDate: GregorianCalendar,
            sendDate: GregorianCalendar,
            latitude: Double,
            longitude: Double,
            remoteId: Long?,
            conversationEid: String,
            recipient: Set<String>,
            conversationName: String,
            firstName: String?,
            lastName: String?,
            memberType: Int?,
        ): ObservationUser = ObservationUser(
            localId, isMe, content ?: "", isDelivered, isRead, senderId, transmissionType, creationDate, sendDate,
            latitude, longitude, remoteId, conversationEid, firstName, lastName, memberType,
        )
    }
}
