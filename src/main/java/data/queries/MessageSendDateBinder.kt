package data.queries

import com.squareup.sqldelight.db.SqlPreparedStatement
import java.util.GregorianCalendar

internal class MessageSendDateBinder(
    private val component: MessageQueries,
    private val sendDate: GregorianCalendar,
    private val type: Int,
    private val parkId: Long
) : (SqlPreparedStatement) -> Unit {
    private val localId: kotlin.Long? = null

    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1, localId)
        // sendDate goes through the TrackerLog timestamp adapter, so it is stored as an INTEGER in
        // the same encoding as TrackerLog.timestamp.
        statement.bindLong(2, component.database.trackerLogAdapter.timestampAdapter.encode(sendDate))
        statement.bindLong(3, type.toLong())
        statement.bindLong(4, parkId)
    }
}
