/*
 * Writes an alert inside a DatabaseAccess transaction. The current user's park reference joins the
 * recipients. scheduleEvent with 21 and a queryCount over those recipients and the title yields
 * the message id. The alert row is inserted under that id.
 */
package repository2

import app.model.Metadata2
import app.model.User
import app.util2.CommonUtils

class InsertPageTransaction(private val owner: DatabaseAccess, private val title: String, private val description: String?, private val recipients: List<String>, private val geometry: String, private val altitude: Double?, private val timestamp: Long) : (Any?) -> Any? {
    override fun invoke(transaction: Any?): Any? {
        var database = owner.database
        var description = description
        var altitude = altitude
        var title = title
        var recipients = recipients
        var geometry = geometry
        var currentUser: User = (database.userQueries.findFirst().executeAsOne() as User)
        var str = "P_" + currentUser.currentParkId + "_0"
        // As a set, the recipients lose duplicates; ["P_3_0","a"] for park 3 stays two entries.
        var mutableSet = recipients.toMutableSet()
        mutableSet.add(str)
        var messageId: Long = CommonUtils.scheduleEvent(database, 21, CommonUtils.queryCount(database, 21, mutableSet, title))
        // With no metadata row, the alert has no icon.
        var metadata = database.messageQueries.selectMetadata(21, currentUser.currentParkId, timestamp).executeAsOneOrNull() as Metadata2?
        database.messageQueries.insertAlert(messageId, title, description, geometry, altitude, false, true, metadata?.iconId, timestamp)
        return messageId
    }
}
