/*
 * Binds the thirteen parameters of a message-record insert from the constructor values, in the
 * same order that RecordFactory2 takes them. Dates are encoded through the database's message
 * adapters.
 */
package data.queries

import java.util.GregorianCalendar
import kotlin.jvm.internal.Lambda
import com.squareup.sqldelight.db.SqlPreparedStatement

class MessageInsertBinder(
    private val status: Int,
    private val eid: String,
    private val attempts: Int,
    private val retries: Int,
    private val database: MessageQueries,
    private val creationDate: GregorianCalendar,
    private val sendDate: GregorianCalendar,
    private val latitude: Double,
    private val longitude: Double,
    private val expiresAt: Long?,
    private val startTime: Long?,
    private val endTime: Long?

) : Lambda<Unit>(1), (SqlPreparedStatement) -> Unit {
    /**
     * Always null, so parameter 1 is always bound as null.
     */
    private val rowId: Long? = null
    /**
     * Always null, so parameter 11 is always bound as null.
     */
    private val note: String? = null

    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1, rowId)
        // Int values are widened to Long because the statement binds only Long for integers.
        statement.bindLong(2, status.toLong())
        statement.bindString(3, eid)
        statement.bindLong(4, attempts.toLong())
        statement.bindLong(5, retries.toLong())
        // Each date has its own adapter; the row mappers decode columns 5 and 6 with the matching
        // ones, so swapping either adapter breaks the round trip.
        statement.bindLong(6, database.database.messageAdapter.creationDateAdapter.encode(creationDate))
        statement.bindLong(7, database.database.messageAdapter.sendDateAdapter.encode(sendDate))
        // Latitude and longitude are bound as doubles. Expiry, start and end stay nullable and may
        // bind null.
        statement.bindDouble(8, latitude)
        statement.bindDouble(9, longitude)
        statement.bindLong(10, expiresAt)
        statement.bindString(11, note)
        statement.bindLong(12, startTime)
        statement.bindLong(13, endTime)
    }
}
