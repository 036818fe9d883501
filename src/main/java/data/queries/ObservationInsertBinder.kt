/*
 * Binds the eight parameters of an observation insert to a prepared statement, by 1-based index.
 */
package data.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class ObservationInsertBinder(
        private val rowId: Long?,
        private val kind: Int,
        private val title: String,
        private val priority: Int,
        private val detail: String,
        private val timestamp: Long?
) : (SqlPreparedStatement) -> Unit {
    /**
     * Both flags are constant false, so indexes 6 and 7 are always bound to 0.
     */
    private val flagA = false
    private val flagB = false
    /**
     * Here title is bound at index 3 and priority at index 4. This order differs from
     * MetadataInsertBinder.
     */
    override fun invoke(statement: SqlPreparedStatement) {
        // rowId and timestamp may be null, and the nullable bindLong binds them as SQL NULL.
        statement.bindLong(1, rowId)
        statement.bindLong(2, kind.toLong())
        statement.bindString(3, title)
        statement.bindLong(4, priority.toLong())
        statement.bindString(5, detail)
        statement.bindLong(6, if (flagA) 1L else 0L)
        statement.bindLong(7, if (flagB) 1L else 0L)
        statement.bindLong(8, timestamp)
    }
}
