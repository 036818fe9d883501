package data.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class RecordInsertBinder2() : (SqlPreparedStatement) -> Unit {
    private val localId: kotlin.Long? = null
    private val eid: kotlin.String? = null
    private val recipient: kotlin.String? = null
    private val name: kotlin.String? = null
    private val description: kotlin.String? = null
    private val opened: kotlin.Boolean = false
    private val content: kotlin.String = ""
    private val registered: kotlin.Boolean = false
    private val initiatedByMe: kotlin.Boolean = false

    /**
     * Binds nine 1-based parameters in the statement's order. Booleans are stored as 1 or 0, which
     * matches the mappers reading flags back with == 1L.
     */
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1, localId)
        statement.bindString(2, eid)
        statement.bindString(3, recipient)
        statement.bindString(4, name)
        statement.bindString(5, description)
        statement.bindLong(6, if (opened) 1L else 0L)
        statement.bindString(7, content)
        statement.bindLong(8, if (registered) 1L else 0L)
        statement.bindLong(9, if (initiatedByMe) 1L else 0L)
    }
}
