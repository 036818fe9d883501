/*
 * Inserts a chat message under an id from CommonUtils.scheduleEvent with 33 and the timestamp
 * argument, which DatabaseAccess fills with a conversation id.
 */
package repository2

import app.util2.CommonUtils

class InsertTextTransaction(private val owner: DatabaseAccess, private val text: String, private val timestamp: Long) : (Any?) -> Any? {
    override fun invoke(transaction: Any?): Any? {
        var database = owner.database
        var text = text
        var messageId: Long = CommonUtils.scheduleEvent(database, 33, timestamp)
        database.messageQueries.insertChatObservation(messageId, true, text, false, false)
        return messageId
    }
}
