/*
 * Binds five constructor values plus a fixed flag to the six parameters of a prepared statement,
 * in order.
 */
package data.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

class TrafficInsertBinder(
    val messageId: Long?,
    val timestamp: Long,
    val threadId: Long,
    val latitude: Double,
    val longitude: Double,
) : (SqlPreparedStatement) -> Unit {
    /**
     * This is always true, so parameter 6 is always bound as 1.
     */
    val enabled: Boolean = true

    override operator fun invoke(execute: SqlPreparedStatement) {
        // A null messageId is bound as SQL NULL.
        execute.bindLong(1, messageId)
        execute.bindLong(2, timestamp)
        execute.bindLong(3, threadId)
        execute.bindDouble(4, latitude)
        execute.bindDouble(5, longitude)
        execute.bindLong(6, if (enabled) 1L else 0L)
    }
}
