/*
 * Writes an observation inside a DatabaseAccess transaction. The message id comes from
 * CommonUtils.scheduleEvent, called with typeId and a queryCount result for the user's park
 * reference. The observation row and one picture row per pictures entry are then stored under that
 * id.
 */
package repository2

import app.context.Checks
import app.model.User
import app.util2.CommonUtils

class InsertObservationTransaction(private val owner: DatabaseAccess, private val typeId: Int, private val observationRef: String, private val title: String, private val priority: Int, private val description: String, private val pictures: List<String>) : (Any?) -> Any? {
    override fun invoke(transaction: Any?): Any? {
        var database = owner.database
        var typeId = typeId
        var priority = priority
        var observationRef = observationRef
        var title = title
        var description = description
        var pictures = pictures
        var currentUser: User = (database.userQueries.findFirst().executeAsOne() as User)
        var activeDb: Long = CommonUtils.scheduleEvent(database, typeId, CommonUtils.queryCount(database, typeId, Checks.asList("P_" + currentUser.currentParkId + "_0"), ""))
        // toLong throws on a non-numeric observationRef, which rolls back the whole transaction.
        database.messageQueries.insertObservation(activeDb, typeId, title, priority, description, observationRef.toLong())
        for (item in pictures) {
            database.messageQueries.insertMessagePicture(item, activeDb)
        }
        return activeDb
    }
}
