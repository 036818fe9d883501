/*
 * Holds one message log row as an immutable value: a local id, two received flags, the received
 * date, two type codes and optional content. equals and hashCode read all seven fields.
 * MessageLogAdapter carries the codec for the date column.
 */
package app.model

import com.squareup.sqldelight.ColumnAdapter
import converters.CalendarCodec
import java.util.GregorianCalendar

/**
 * Message log (DB)
 */
class MessageLog(
    val localId: Long,

    val received: Boolean,

    val receivedBySat: Boolean,

    val receivedDate: GregorianCalendar,

    val transmissionType: Int,

    val type: Int,

    val content: String?
) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is app.model.MessageLog) return false

        if (this.localId != other.localId) return false
        if (this.received != other.received) return false
        if (this.receivedBySat != other.receivedBySat) return false
        // Calendars must match both in instant and in settings such as the time zone.
        if (this.receivedDate != other.receivedDate) return false
        if (this.transmissionType != other.transmissionType) return false
        if (this.type != other.type) return false
        // content is nullable, so null equals only null. Its hash below counts null as 0, the same
        // as an empty string.
        if (this.content != other.content) return false
        return true
    }

    public override fun hashCode(): Int {
        var h = localId.hashCode()
        h = h * 31 + (if (received) 1 else 0)
        h = h * 31 + (if (receivedBySat) 1 else 0)
        h = h * 31 + receivedDate.hashCode()
        h = h * 31 + transmissionType.hashCode()
        h = h * 31 + type.hashCode()
        h = h * 31 + content.hashCode()
        return h
    }

    public override fun toString(): String {
        // trimMargin runs on the finished string, so any line inside content that starts with
        // optional spaces and a bar loses that prefix as well.
        return """|MessageLog [
           |  localId: $localId
           |  received: $received
           |  receivedBySat: $receivedBySat
           |  receivedDate: $receivedDate
           |  transmissionType: $transmissionType
           |  type: $type
           |  content: $content
           |]
           """.trimMargin()
    }

    /**
     * Converts its CalendarCodec argument to a ColumnAdapter that maps the received date to a
     * Long.
     */
    class MessageLogAdapter(
        receivedDateAdapter: CalendarCodec
    ) {
        val receivedDateAdapter: ColumnAdapter<GregorianCalendar, Long> = receivedDateAdapter
    }
}
