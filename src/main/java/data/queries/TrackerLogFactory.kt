/*
 * Builds a TrackerLog from an id, a timestamp, a type and a value, and keeps a shared instance for
 * reuse.
 */
package data.queries

import java.util.GregorianCalendar
import kotlin.jvm.internal.Lambda

class TrackerLogFactory : Lambda<app.model.TrackerLog>(4), (Long, GregorianCalendar, Int, Long) -> app.model.TrackerLog {
    override fun invoke(id: Long, timestamp: GregorianCalendar, type: Int, value: Long): app.model.TrackerLog = app.model.TrackerLog(id, timestamp, type, value)

    companion object {
        val instance = TrackerLogFactory()
    }
}
