/*
 * Binds the five parameters of an insert: two values from the caller and three fixed flags written
 * as 1 or 0.
 */
package data.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * Parameters 2, 4 and 5 always bind constants: 0, 1 and 0 respectively. Only parameters 1 and 3
 * come from the caller.
 */
internal class TeamInsertBinder(
  private val emailAddress: Long?,
  private val email_id: String,
) : Function1<SqlPreparedStatement, Unit> {
  private val rs: Boolean = false

  private val von: Boolean = true

  private val Down: Boolean = false

  override fun invoke(statement: SqlPreparedStatement) {
    
          // A null emailAddress binds SQL NULL.
          statement.bindLong(1, emailAddress)
    
          statement.bindLong(2, if (rs) 1L else 0L)
    
          // email_id is non-null, so it is always bound as a value.
          statement.bindString(3, email_id)
    
          statement.bindLong(4, if (von) 1L else 0L)
    
          statement.bindLong(5, if (Down) 1L else 0L)
  }
}
