/*
 * Binds index 1 to 1, because enabled is always true, and binds index 2 to the given rowId.
 */
package data.queries

import fc.SqlPreparedStatement
import unnamed.FunctionTransaction

internal class UpdateFlagStatement2(private val rowId: Long) : FunctionTransaction<SqlPreparedStatement, Unit> {
    private val enabled = true
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1, if (enabled) 1L else 0L)
        statement.bindLong(2, rowId)
    }
}
