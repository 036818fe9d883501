package app.receiver

import app.model.Conversation
import app.model.Member
import app.notification.Notifier
import app.util2.CommonUtils
import com.melretia.sensamessaging.format.dto.MessageDTO
import data.queries.AppDatabase
import support.api.parseUtc
import java.util.GregorianCalendar

/**
 * The base of the received-message handlers: MessageReceiver picks one by message type and runs
 * [handle] in a transaction. The helpers find the message's conversation and sender and write the
 * message row the handler's own table row hangs on.
 */
abstract class MessageHandler(
    val database: AppDatabase,
    val dto: MessageDTO,
    val notificationManager: Notifier
) {
    /** Stores the message; true when it was taken, so that it may be acknowledged. */
    abstract fun handle(): Boolean

    /**
     * The conversation the message belongs to, by its first eid: the server's event id, or
     * "c:<localId>" for a conversation of this device that has no event id yet.
     */
    fun findConversation(): Conversation? {
        val eid = dto.eid.firstOrNull() ?: return null
        val localId = eid.takeIf { it.startsWith("c:") }?.substring(2)?.toLongOrNull()
        return if (localId != null) {
            database.conversationQueries.selectByLocalId(localId).executeAsOneOrNull()
        } else {
            database.conversationQueries.selectByEid(eid).executeAsList().firstOrNull()
        }
    }

    /** The sender's Member row, null when the sender is not known. */
    fun findMember(): Member? = database.memberQueries.findBySemId(dto.sid).executeAsOneOrNull()

    /** The local id of the message's conversation, created with the message's type when none exists. */
    fun defaultId(): Long = findConversation()?.localId ?: newLocalId(dto.mty)

    /** Writes the message row of this message, of its own type, in the given conversation. */
    fun resolveId(conversationId: Long?): Long = newMessageId(dto.mty, conversationId)

    /**
     * Creates the conversation of a received message: registered under its first eid, with the
     * sender as recipient, not initiated by this device.
     */
    fun newLocalId(type: Int): Long {
        val eid = dto.eid.firstOrNull() ?: ""
        database.conversationQueries.insertConversation(eid, setOf(dto.sid), type, true, eid.isNotEmpty(), false, "")
        return database.conversationQueries.lastInsertedId().executeAsOne()
    }

    /**
     * Writes the Message row of a received message: the sender, the sender's park, the sending
     * time, the position, the remote id (the sender's message id) and the conversation. Returns its
     * local id, which the type's own row takes.
     */
    fun newMessageId(type: Int, conversationId: Long?): Long {
        val sendDate = GregorianCalendar()
        try {
            sendDate.time = parseUtc(dto.tsp)
        } catch (e: Exception) {
            // An unreadable timestamp leaves the time of receipt.
        }
        database.messageQueries.insertMessage(
            type,
            dto.sid,
            CommonUtils.parseSidIndex(dto),
            -1,
            GregorianCalendar(),
            sendDate,
            CommonUtils.getLatitude(dto),
            CommonUtils.getLongitude(dto),
            -1L,
            conversationId,
            dto.mid,
        )
        return database.messageQueries.selectLastInsertedId().executeAsOne()
    }

    /** Shows a notification for this message; tapping it opens the app. */
    fun sendNotification(title: String, message: String) {
        notificationManager.showNotification((dto.mid xor (dto.mid ushr 32)).toInt(), title, message)
    }
}
