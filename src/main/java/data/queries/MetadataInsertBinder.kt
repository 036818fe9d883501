/*
 * Binds the seven parameters of a metadata insert to a prepared statement, by 1-based index.
 */
package data.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class MetadataInsertBinder(
        private val rowId: Long?,
        private val kind: Int,
        private val state: Int,
        private val title: String,
        private val detail: String,
        private val timestamp: Long?
) : (SqlPreparedStatement) -> Unit {
    /**
     * This is always true, so index 6 is always bound to 1.
     */
    private val enabled = true
    override fun invoke(statement: SqlPreparedStatement) {
        // A null rowId or timestamp goes through the nullable bindLong and is bound as SQL NULL.
        statement.bindLong(1, rowId)
        statement.bindLong(2, kind.toLong())
        statement.bindLong(3, state.toLong())
        statement.bindString(4, title)
        statement.bindString(5, detail)
        statement.bindLong(6, if (enabled) 1L else 0L)
        statement.bindLong(7, timestamp)
    }
}
