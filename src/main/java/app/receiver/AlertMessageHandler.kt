/*
 * Handles incoming messages in four modes chosen by the caller. Mode 0 stores alerts for dto.mty
 * 21 and marks them solved for mty 22. Mode 1 adds a chat observation to an existing conversation,
 * mode 2 records an SOS and widens the conversation's recipients and name, and any other mode
 * stores a traffic entry. Each inserting branch first calls hasDuplicate, whose lookup also
 * depends on mode, so a repeated message returns false and writes nothing. MessageReceiver
 * combines the returned boolean with a sender check to decide whether to reply.
 */
package app.receiver

import data.queries.AppDatabase
import app.notification.Notifier
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.melretia.sensamessaging.format.dto.MessageDTO
import app.util2.CommonUtils

/**
 * mode selects the branch in handle and hasDuplicate; MessageReceiver passes 0 for mty 21/22, 1
 * for 33, 2 for 1/19 and 3 for 23.
 */
class AlertMessageHandler(
    database: AppDatabase,
    dto: MessageDTO,
    notificationManager: Notifier,
    val mode: Int
) : MessageHandler(database, dto, notificationManager) {

    override fun handle(): Boolean {
        when (mode) {
            0 -> {
                when (dto.mty) {
                    21 -> {
                        // An alert without dto.geo is reported as handled (true) without storing
                        // anything, and hasDuplicate is not consulted.
                        if (dto.geo == null) return true
                        if (!hasDuplicate()) {
                            val content = dto.msg ?: ""
                            // dto.msg is split on "::": "Fire::North gate" gives ("Fire", "North
                            // gate"), "a::b::c" has three parts and keeps only "a" with an empty
                            // description, and text without the separator becomes the whole title.
                            val (title, desc) = if (content.contains("::")) {
                                val split = content.split("::")
                                if (split.size == 2) {
                                    Pair(split[0], split[1])
                                } else {
                                    Pair(split[0], "")
                                }
                            } else {
                                Pair(content, "")
                            }

                            // getDataRef: id of the referenced message, parseSidIndex: index parsed from the sender id
                            val referenceId = CommonUtils.getDataRef(dto)
                            val sidIndex = CommonUtils.parseSidIndex(dto)
                            val localId = defaultId()
                            // Metadata is looked up by type 21, the sender index and the
                            // referenced id; when nothing matches, icon and metadataId stay null
                            // and the alert is still inserted.
                            val metadata = database.messageQueries.selectMetadata(21, sidIndex, referenceId).executeAsOneOrNull()
                            val newMsgId = resolveId(localId)
                            val description = desc
                            // A new mapper is built for every alert; NON_NULL drops null
                            // properties of dto.geo from the stored JSON, while the two
                            // DeserializationFeature settings affect only reading and this mapper
                            // only writes.
                            val jacksonObjectMapper = ObjectMapper().apply {
                                registerModule(KotlinModule.Builder().build())
                                setSerializationInclusion(JsonInclude.Include.NON_NULL)
                                configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true)
                                configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true)
                            }
                            val geometry = jacksonObjectMapper.writeValueAsString(dto.geo)
                            val radius = dto.dta?.rad
                            val icon = metadata?.iconId
                            val metadataId = metadata?.id
                            database.messageQueries.insertAlert(newMsgId, title, description, geometry, radius, false, false, icon, metadataId)
                            // The notification follows the insert, so inside the caller's
                            // transaction it is sent only once the row is written.
                            sendNotification("Alert : $title", description)
                            return true
                        } else
                            return false
                    }

                    // mty 22 marks the referenced alert solved with no duplicate check and falls
                    // through to the final return true, so a repeated 22 is reported as handled
                    // each time.
                    22 -> {
                        database.messageQueries.setAlertSolved(CommonUtils.getDataRef(dto))
                    }

                    else -> return false
                }
            }

            1 -> {
                // The observation is looked up even when convId is null; the insert and hasChat
                // update happen only when both exist, yet any non-duplicate message returns true.
                return if (!hasDuplicate()) {
                    val convId = findConversation()?.localId
                    val observation = database.messageQueries.selectObservationByConversationId(convId).executeAsOneOrNull()
                    if (convId != null && observation != null) {
                        val newMsgId = resolveId(convId)
                        database.messageQueries.insertChatObservation(newMsgId, false, dto.msg ?: "", true, false)
                        database.messageQueries.updateObservationHasChat(observation.localId)
                    }
                    true
                } else {
                    false
                }
            }

            2 -> {
                return if (!hasDuplicate()) {
                    // Without a stored user or its semId the SOS is dropped and false is returned.
                    val user = database.userQueries.findFirst().executeAsOneOrNull()
                    if (user?.semId != null) {
                        val conversation = findConversation()
                        val localId = conversation?.localId ?: defaultId()
                        val newMsgId = resolveId(localId)
                        // The second argument is true when the SOS came from the current user,
                        // i.e. dto.sid equals user.semId.
                        database.messageQueries.insertSos(newMsgId, dto.sid == user.semId, dto.msg ?: "", true, false)

                        val member = findMember()
                        // recipients is a copy of the conversation's set, and Set.add returns
                        // false for an element already present, so each update runs only when the
                        // user or sender was missing. Example: recipients {A}, user A, sender B:
                        // the first add fails, the second writes {A, B} and renames the
                        // conversation.
                        val recipients = conversation?.recipient?.toMutableSet() ?: mutableSetOf()
                        if (recipients.add(user.semId)) {
                            database.conversationQueries.updateRecipient(recipients, localId)
                        }
                        if (recipients.add(dto.sid)) {
                            // Missing member fields render as "null"; with a conversation named
                            // "Team" and member Ann Lee the name becomes "Team, Ann Lee".
                            var name = "${member?.firstName} ${member?.lastName}"
                            if (conversation != null) {
                                name = "${conversation.name}, $name"
                            }
                            database.conversationQueries.updateRecipient(recipients, localId)
                            database.conversationQueries.updateName(name, localId)
                        }

                        // clo defaults to 0 when dta or clo is absent; only the value 1 triggers
                        // markConversationOpened.
                        val closing = dto.dta?.clo ?: 0
                        if (closing == 1) {
                            database.messageQueries.markConversationOpened(localId)
                        }
                        sendNotification("SOS", dto.msg ?: "")
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }

            else -> {
                return if (!hasDuplicate()) {
                    val referenceId = CommonUtils.getDataRef(dto)
                    // Traffic metadata is looked up with type 7; without a match nothing is stored
                    // and false is returned.
                    val metadata2 = database.messageQueries.selectMetadata(7, CommonUtils.parseSidIndex(dto), referenceId).executeAsOneOrNull()
                    if (metadata2 != null) {
                        val newMsgId = resolveId(null)
                        // coordinates[0] is taken as longitude and [1] as latitude, each falling
                        // back to 0.0 when a link in the chain is null; insertTraffic receives lat
                        // before lon.
                        val lon = dto.dta?.properties?.geometry?.coordinates?.get(0) ?: 0.0
                        val lat = dto.dta?.properties?.geometry?.coordinates?.get(1) ?: 0.0
                        val typeId = dto.dta?.properties?.typeId ?: -1L
                        database.messageQueries.insertTraffic(newMsgId, typeId, metadata2.id, lat, lon)
                        sendNotification("Traffic", dto.msg ?: "")
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        }
        // Reached only by mode 0 with mty 22, since every other path returns earlier.
        return true
    }

    /**
     * Modes 0 to 2 look for a stored message with the same mid, first eid and sid; other modes
     * treat any stored traffic row with the same typeId (or -1 when absent) as a duplicate.
     */
    fun hasDuplicate() : Boolean {
        return when(mode) {
            0, 1, 2 -> {
                database.messageQueries.messageExist(dto.mid, CommonUtils.firstEid(dto), dto.sid).executeAsOneOrNull() != null
            }
            else -> {
                val typeId = dto.dta?.properties?.typeId ?: -1L
                database.messageQueries.selectTrafficByType(typeId).executeAsOneOrNull() != null
            }
        }
    }
}
