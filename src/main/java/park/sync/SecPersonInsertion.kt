/*
 * Inserts one member row per response person in a transaction. Each row takes its position from
 * the person's geometry and its time from the last location date, or the current time when that
 * date is absent.
 */
package park.sync

import com.melretia.sensa.data.remote.model.SecPersonResponse
import com.squareup.sqldelight.TransactionWithoutReturn
import java.util.Date
import java.util.GregorianCalendar
import support.api.parseUtc

class SecPersonInsertion(val response: SecPersonResponse, private val context: ParkSyncContext) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        response.items.forEach {
            val (latitude, longitude) = ParkSyncContext.toLatLng(it.location)
            val person = context.database.memberQueries
            val cal = GregorianCalendar()

            cal.time = it.lastLocationDate?.let { parseUtc(it) } ?: Date()

            // The role code comes from the semId prefix: "R..." gives 1, "P..." gives 2, and
            // anything else gives 0.
            person.insert(it.semId, it.firstName, it.lastName, latitude, longitude, cal, when {
                isRanger(it.semId) -> 1
                isPark(it.semId) -> 2
                else -> 0
            })
        }
    }

    private fun isPark(semId: String) = semId.startsWith("P")
    private fun isRanger(semId: String) = semId.startsWith("R")
}
