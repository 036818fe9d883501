/*
 * Writes an SOS message inside a DatabaseAccess transaction. Conversations are fetched by
 * parentRef, or all of them when it is null. The last opened one supplies the local id passed to
 * CommonUtils.scheduleEvent. If none is opened, a CommonUtils.queryCount result for the user's
 * park reference is passed instead. The SOS row is inserted under the returned id.
 */
package repository2

import app.context.Checks
import app.model.Conversation
import app.model.User
import app.util2.CommonUtils

class InsertNoteTransaction(private val owner: DatabaseAccess, private val text: String, private val parentRef: String?) : (Any?) -> Any? {
    override fun invoke(transaction: Any?): Any? {
        var database = owner.database
        var text = text
        // executeAsOne throws unless exactly one user row exists, which aborts the transaction.
        var currentUser: User = (database.userQueries.findFirst().executeAsOne() as User)
        // Builds the park reference from P_, the park id and _0; park 7 gives "P_7_0".
        var sb: StringBuilder = StringBuilder("P_")
        sb.append(currentUser.currentParkId)
        sb.append("_0")
        var parkRef: String = sb.toString()
        var parentRef = parentRef
        var list: List<Conversation>
        if (parentRef != null) {
            list = database.conversationQueries.selectByEid(parentRef).executeAsList() as List<Conversation>
        } else {
            list = database.conversationQueries.selectAll().executeAsList() as List<Conversation>
        }
        // Last opened conversation in the list, if any
        var conversation: Conversation? = null
        // Starting the iterator at list.size walks backwards, so the break stops at the latest
        // opened entry.
        var iterator = list.listIterator(list.size)
        while (iterator.hasPrevious()) {
            var previous = iterator.previous()
            if (previous.opened) {
                conversation = previous
                break
            }
        }
        var messageId: Long = CommonUtils.scheduleEvent(database, 1, conversation?.localId ?: CommonUtils.queryCount(database, 1, Checks.asList(parkRef), ""))
        database.messageQueries.insertSos(messageId, true, text, false, false)
        return messageId
    }
}
