/*
 * Builds a MessageLog from the seven values CursorToDatedMapper decodes. They are passed by
 * position in the same order, so the parameter order must match MessageLog's constructor.
 */
package data.queries

import app.model.MessageLog
import java.util.GregorianCalendar

internal object DatedRecordFactory : (Long, Boolean, Boolean, GregorianCalendar, Int, Int, String?) -> MessageLog {
    override fun invoke(
            id: Long,
            isOutbound: Boolean,
            wasRead: Boolean,
            receivedDate: GregorianCalendar,
            latitude: Int,
            longitude: Int,
            precision: String?
    ) = MessageLog(
            id,
            isOutbound,
            wasRead,
            receivedDate,
            latitude,
            longitude,
            precision
    )
}
