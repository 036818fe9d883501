/*
 * Applies status-style messages according to a mode chosen by MessageReceiver. Mode 0 marks the
 * referenced chat observation or SOS as delivered (mty 5) or delivered and read (mty 6, 20), and
 * may copy the new eid onto its conversation. Mode 2 stores a global eid, mode 3 saves a team
 * message and updates the member's position, mode 1 does nothing and the remaining modes store an
 * SOS. Only mode 3 and the SOS path call hasDuplicate before writing. The isMuted extension gates
 * the eid update in mode 0.
 */
package app.receiver

import data.queries.AppDatabase
import app.notification.Notifier
import support.api.parseUtc
import com.melretia.sensamessaging.format.dto.MessageDTO
import app.util2.CommonUtils
import java.util.GregorianCalendar

/**
 * mode is 0 for mty 5/6/20, 1 for unlisted types, 2 for 36, 3 for 9 and 4 for 29, which lands in
 * the else branch.
 */
class StatusMessageHandler(
    database: AppDatabase,
    dto: MessageDTO,
    notificationManager: Notifier,
    val mode: Int
) : MessageHandler(database, dto, notificationManager) {

    override fun handle(): Boolean {
        when (mode) {
            0 -> {
                // Any other mty in mode 0 does nothing, and handle still returns true.
                when (dto.mty) {
                    5 -> {
                        // getDataRef: id of the referenced message, firstEid: first eid of the message
                        val msgId = CommonUtils.getDataRef(dto)
                        val oldMessage = database.messageQueries.selectMessageById(msgId).executeAsOneOrNull()
                        val newEid = CommonUtils.firstEid(dto)
                        if (oldMessage != null) {
                            // Only referenced messages of type 33 or 1 get a delivery flag; other
                            // types are left unchanged but can still update the conversation eid
                            // below.
                            when (oldMessage.type) {
                                33 -> {
                                    database.messageQueries.markChatObservationDelivered(msgId)
                                }

                                1 -> {
                                    database.messageQueries.markSosDelivered(msgId)
                                }
                            }

                            // conversationId cannot be null here because isMuted returns false for
                            // null, so the !! does not throw.
                            if (oldMessage.conversationId.isMuted()) {
                                database.messageQueries.updateConversationEid(newEid, oldMessage.conversationId!!)
                            }
                        }
                    }

                    6, 20 -> {
                        val msgId = CommonUtils.getDataRef(dto)
                        val oldMessage = database.messageQueries.selectMessageById(msgId).executeAsOneOrNull()
                        val newEid = CommonUtils.firstEid(dto)
                        if (oldMessage != null) {
                            when (oldMessage.type) {
                                33 -> {
                                    database.messageQueries.markChatObservationDeliveredAndRead(msgId)
                                }

                                1 -> {
                                    database.messageQueries.markSosDeliveredAndRead(msgId)
                                }
                            }

                            if (oldMessage.conversationId.isMuted()) {
                                database.messageQueries.updateConversationEid(newEid, oldMessage.conversationId!!)
                            }
                        }
                    }
                }
            }

            1 -> {
                return true
            }

            2 -> {
                // dto.eid[0] throws on an empty list, and receive logs that exception; the false
                // result means MessageReceiver never replies to these messages.
                database.userQueries.setGlobalEid(dto.eid[0])
                return false
            }

            3 -> {
                return if (!hasDuplicate()) {
                    val member = findMember()
                    if (member != null) {
                        val newEid = CommonUtils.firstEid(dto)
                        // An eid like "x:42" is read as local conversation id 42 and confirmed to
                        // exist, and "x:42:7" also uses 42; a non-numeric suffix or missing row
                        // gives null. Without a colon the first conversation with that eid is
                        // used, and when neither resolves defaultId() goes to resolveId.
                        val convId: Long? = if (newEid.contains(":")) {
                            newEid.split(":")[1].toLongOrNull()?.let { database.conversationQueries.selectByLocalId(it).executeAsOneOrNull()?.localId }
                        } else {
                            database.conversationQueries.selectByEid(newEid).executeAsList().firstOrNull()?.localId
                        }

                        val newMsgId = resolveId(convId ?: defaultId())
                        database.messageQueries.insertTeam(newMsgId, dto.msg ?: "")
                        // getLatitude / getLongitude: latitude and longitude of the message
                        val latitude = CommonUtils.getLatitude(dto)
                        val longitude = CommonUtils.getLongitude(dto)
                        val calendar = GregorianCalendar().apply {
                            // dto.tsp is parsed by parseUtc and wrapped in a calendar, which
                            // updateLocation stores with the coordinates for member.semId.
                            time = parseUtc(dto.tsp)
                        }
                        database.memberQueries.updateLocation(latitude, longitude, calendar, member.semId)
                        true
                    } else {
                        false
                    }
                } else false
            }

            else -> {
                return if (!hasDuplicate()) {
                    val user = database.userQueries.findFirst().executeAsOneOrNull()
                    if (user?.semId != null) {
                        val conversation = findConversation()
                        // Unlike AlertMessageHandler's SOS path, ids come from newLocalId(1) and
                        // newMessageId(1, …), and no notification is sent and no clo flag is
                        // checked; the recipient and name updates are the same.
                        val localId = conversation?.localId ?: newLocalId(1)
                        val newMsgId = newMessageId(1, localId)
                        database.messageQueries.insertSos(newMsgId, dto.sid == user.semId, dto.msg ?: "", true, false)

                        val member = findMember()
                        val recipients = conversation?.recipient?.toMutableSet() ?: mutableSetOf()
                        if (recipients.add(user.semId)) {
                            database.conversationQueries.updateRecipient(recipients, localId)
                        }
                        if (recipients.add(dto.sid)) {
                            var name = "${member?.firstName} ${member?.lastName}"
                            if (conversation != null) {
                                name = "${conversation.name}, $name"
                            }
                            database.conversationQueries.updateRecipient(recipients, localId)
                            database.conversationQueries.updateName(name, localId)
                        }

                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        }

        // Reached by mode 0 for every mty, so mode 0 always reports true.
        return true
    }

    /**
     * Returns false for a null id or a missing conversation, so only existing conversations with
     * registered false count as muted.
     */
    fun Long?.isMuted(): Boolean {
        return if (this != null) {
            val conv = database.conversationQueries.selectByLocalId(this).executeAsOneOrNull()
            if (conv != null) {
                !conv.registered
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * Unlike AlertMessageHandler, the check ignores mode and always matches on mid, first eid and
     * sid.
     */
    fun hasDuplicate(): Boolean {
        return database.messageQueries.messageExist(dto.mid, CommonUtils.firstEid(dto), dto.sid).executeAsOneOrNull() != null
    }
}
