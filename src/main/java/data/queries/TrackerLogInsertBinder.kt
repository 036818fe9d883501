package data.queries

import com.squareup.sqldelight.db.SqlPreparedStatement
import java.util.GregorianCalendar

internal class TrackerLogInsertBinder(
    private val component: MessageQueries,
    private val timestamp: GregorianCalendar,
    private val trackerStatus: Int,
    private val rockstarId: Long
) : (SqlPreparedStatement) -> Unit {
    private val localId: kotlin.Long? = null

    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1, localId)
        // timestamp goes through the TrackerLog timestamp adapter, so it is stored as an INTEGER in
        // the same encoding as TrackerLog.timestamp.
        statement.bindLong(2, component.database.trackerLogAdapter.timestampAdapter.encode(timestamp))
        statement.bindLong(3, trackerStatus.toLong())
        statement.bindLong(4, rockstarId)
    }
}
