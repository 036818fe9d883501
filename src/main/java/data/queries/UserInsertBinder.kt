/*
 * Binds the sixteen parameters of a prepared statement in column order. Seven values come from the
 * constructor and the rest come from fixed fields.
 */
package data.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

class UserInsertBinder(
    val semId: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val currentParkId: Int,
    val etpId: Int,
    val lastSyncTimeStamp: Long?,
) : (SqlPreparedStatement) -> Unit {
    // Columns that are always inserted with fixed values.
    val id: Long? = null
    /**
     * Every inserted row starts at latitude 0.0 and longitude 0.0.
     */
    val latitude: Double = 0.0
    val longitude: Double = 0.0
    val path: String? = null
    val switch: Boolean = true
    val silence: Boolean = false
    val filter: Boolean = false
    val requested: Boolean = false
    /**
     * This is bound as NULL at parameter 15, like id at parameter 1 and path at parameter 10.
     */
    val hash: String? = null

    override operator fun invoke(execute: SqlPreparedStatement) {
        execute.bindLong(1, id)
        execute.bindString(2, semId)
        execute.bindString(3, firstName)
        execute.bindString(4, lastName)
        execute.bindString(5, email)
        // currentParkId and etpId are widened to Long because integers are bound only as 64-bit values.
        execute.bindLong(6, currentParkId.toLong())
        execute.bindDouble(7, latitude)
        execute.bindDouble(8, longitude)
        execute.bindLong(9, etpId.toLong())
        execute.bindString(10, path)
        // Flags are stored as 1 or 0. With the fixed values, parameter 11 gets 1 and parameters 12
        // to 14 get 0.
        execute.bindLong(11, if (switch) 1L else 0L)
        execute.bindLong(12, if (silence) 1L else 0L)
        execute.bindLong(13, if (filter) 1L else 0L)
        execute.bindLong(14, if (requested) 1L else 0L)
        execute.bindString(15, hash)
        // A null lastSyncTimeStamp is bound as SQL NULL.
        execute.bindLong(16, lastSyncTimeStamp)
    }
}
