/*
 * Binds the nine parameters of a TrackerRental insert, in the same column order that
 * TrackerRentalMapper reads back.
 */
package data.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * The constructor takes no arguments, so every insert binds the same values: NULL for parameters
 * 1–5, an empty senderId and 0 for each flag.
 */
internal class TrackerRentalInsertBinder() : (SqlPreparedStatement) -> Unit {
    /**
     * Bound at parameter 1 as SQL NULL.
     */
    private val localId: kotlin.Long? = null
    private val iridiumSSID: kotlin.String? = null
    private val iridiumIMEI: kotlin.String? = null
    private val rockstarName: kotlin.String? = null
    private val rockstarMac: kotlin.String? = null
    private val isRock7activated: kotlin.Boolean = false
    /**
     * An empty string is bound as a value, not as NULL.
     */
    private val senderId: kotlin.String = ""
    private val satTrackerRegisteredToSEM: kotlin.Boolean = false
    private val satTrackerRegisteredToEtp: kotlin.Boolean = false

    /**
     * Binds nine 1-based parameters in the statement's order. Booleans are stored as 1 or 0, which
     * matches the mappers reading flags back with == 1L.
     */
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1, localId)
        statement.bindString(2, iridiumSSID)
        statement.bindString(3, iridiumIMEI)
        statement.bindString(4, rockstarName)
        statement.bindString(5, rockstarMac)
        statement.bindLong(6, if (isRock7activated) 1L else 0L)
        statement.bindString(7, senderId)
        statement.bindLong(8, if (satTrackerRegisteredToSEM) 1L else 0L)
        statement.bindLong(9, if (satTrackerRegisteredToEtp) 1L else 0L)
    }
}
