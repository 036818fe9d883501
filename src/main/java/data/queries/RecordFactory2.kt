/*
 * Builds a MessageRecord from thirteen values. Their order matches both the insert binder's
 * parameters and the record mapper's columns.
 */
package data.queries

import app.model.MessageRecord
import java.util.GregorianCalendar
import kotlin.jvm.internal.Lambda
import unnamed.Mapper13

class RecordFactory2 : Lambda<MessageRecord>(13), Mapper13<Long, Int, String, Int, Int, GregorianCalendar, GregorianCalendar, Double, Double, Long?, String?, Long?, Long?, MessageRecord> {
    override fun invoke(
        id: Long,
        status: Int,
        eid: String,
        attempts: Int,
        retries: Int,
        creationDate: GregorianCalendar,
        sendDate: GregorianCalendar,
        latitude: Double,
        longitude: Double,
        expiresAt: Long?,
        note: String?,
        startTime: Long?,
        endTime: Long?
    ): MessageRecord {
        // Values pass to the constructor unchanged and in the same order.
        return MessageRecord(id, status, eid, attempts, retries, creationDate, sendDate, latitude, longitude, expiresAt, note, startTime, endTime)
    }

    companion object {
        /**
         * Shared instance, so one factory object is reused.
         */
        val instance = RecordFactory2()
    }
}
