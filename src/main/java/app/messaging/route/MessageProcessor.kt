/*
 * Turns a stored message id into a MessageDTO and drives one send attempt through abstract hooks.
 * processMessage reads the message's type, fetches the row with the query for that type and maps
 * its columns onto the DTO. When no DTO can be built, it calls onMissingMessage and then
 * onFinished. Otherwise it calls onSending, waits for sendMessage, then reports onAccepted,
 * onRejected or onError, and ends with onFinished. The class keeps no state beyond the database it
 * reads from.
 */
package app.messaging.route

import data.queries.AppDatabase
import support.api.formatUtc
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.melretia.sensamessaging.format.dto.DataProperty
import com.melretia.sensamessaging.format.dto.GeoPointDTO
import com.melretia.sensamessaging.format.dto.GeoProperty
import com.melretia.sensamessaging.format.dto.MessageDTO

/**
 * Subclasses supply the transport and the reaction to each outcome; this base class fixes the
 * lookup, the mapping and the order of calls.
 */
abstract class MessageProcessor(
    protected val database: AppDatabase
) {
    /**
     * Returns nothing; every outcome is reported only through the hooks below.
     */
    suspend fun processMessage(msgId: String) {
        /*
        Get processed message.
         */
        val msgIdNum = msgId.toLongOrNull()
        // An id that is not a whole number, such as "abc", skips the query, so the type stays null
        // and the message takes the missing path.
        val msgType = if (msgIdNum != null) {
            database.messageQueries.selectMessageType(msgIdNum).executeAsOneOrNull()
        } else {
            null
        }
        // each message type is read from its own table
        val dtoMessage = if (msgIdNum != null && msgType != null) {
            // Type codes not listed below fall to else and count as missing, as does any id whose
            // row is not found by its type's query.
            when (msgType) {
                // Types 1 and 19 share one query and one mapping, which carries the row's content
                // as the message text.
                1, 19 -> {
                    database.messageQueries.selectSosWithConversation(msgIdNum)
                        .executeAsOneOrNull()
                        ?.run {
                            // A registered conversation sends its single eid. Otherwise all
                            // recipients are joined into one string, so recipients a and b give
                            // the one-element list ["a,b"], not two entries. Coordinates go
                            // longitude first, then latitude.
                            MessageDTO(
                                mty = type,
                                mid = localId,
                                eid = if (registered)
                                    listOf(eid)
                                else
                                    listOf(recipient.joinToString(separator = ",")),
                                tsp = formatUtc(sendDate.time),
                                sid = senderId,
                                msg = content,
                                geo = GeoPointDTO(
                                    "Point",
                                    coordinates = listOf(longitude, latitude)
                                ),
                                dta = DataProperty(1, 1, null, null, null, null, null, null, null, null)
                            )
                        }
                }

                // Traffic rows send no text; trafficRef goes into the data property instead.
                7 -> {
                    database.messageQueries.selectTrafficWithConversation(msgIdNum)
                        .executeAsOneOrNull()
                        ?.run {
                            MessageDTO(
                                mty = type,
                                mid = localId,
                                eid = if (registered)
                                    listOf(eid)
                                else
                                    listOf(recipient.joinToString(separator = ",")),
                                tsp = formatUtc(sendDate.time),
                                sid = senderId,
                                msg = null,
                                geo = GeoPointDTO(
                                    "Point",
                                    coordinates = listOf(longitude, latitude)
                                ),
                                dta = DataProperty(0, 1, trafficRef, null, null, null, null, null, null, null)
                            )
                        }
                }

                5, 6 -> {
                    database.messageQueries.selectAckWithConversation(msgIdNum)
                        .executeAsOneOrNull()
                        ?.run {
                            // Acknowledgements skip the registration check: eid is customEid, or
                            // an empty string when it is null, always as a one-element list.
                            MessageDTO(
                                mty = type,
                                mid = localId,
                                eid = listOf(customEid ?: ""),
                                tsp = formatUtc(sendDate.time),
                                sid = senderId,
                                msg = null,
                                geo = GeoPointDTO(
                                    "Point",
                                    coordinates = listOf(longitude, latitude)
                                ),
                                dta = DataProperty(0, 1, ref, null, null, null, null, null, null, null)
                            )
                        }
                }

                // Type 33 uses its own query but the same mapping as types 1 and 19.
                33 -> {
                    database.messageQueries.selectChatObservationWithConversation(msgIdNum)
                        .executeAsOneOrNull()
                        ?.run {
                            MessageDTO(
                                mty = type,
                                mid = localId,
                                eid = if (registered)
                                    listOf(eid)
                                else
                                    listOf(recipient.joinToString(separator = ",")),
                                tsp = formatUtc(sendDate.time),
                                sid = senderId,
                                msg = content,
                                geo = GeoPointDTO(
                                    "Point",
                                    coordinates = listOf(longitude, latitude)
                                ),
                                dta = DataProperty(1, 1, null, null, null, null, null, null, null, null)
                            )
                        }
                }

                // Five type codes share the observation query; the description becomes the message
                // text and quantity goes into the data property.
                2, 14, 16, 17, 18 -> {
                    database.messageQueries.selectObservationWithConversation(msgIdNum)
                        .executeAsOneOrNull()
                        ?.run {
                            MessageDTO(
                                mty = type,
                                mid = localId,
                                eid = if (registered)
                                    listOf(eid)
                                else
                                    listOf(recipient.joinToString(separator = ",")),
                                tsp = formatUtc(sendDate.time),
                                sid = senderId,
                                msg = description,
                                geo = GeoPointDTO(
                                    "Point",
                                    coordinates = listOf(longitude, latitude)
                                ),
                                dta = DataProperty(1, 1, ref, null, null, quantity, null, null, null, null)
                            )
                        }
                }

                9 -> {
                    database.messageQueries.selectTeamWithConversation(msgIdNum)
                        .executeAsOneOrNull()
                        ?.run {
                            MessageDTO(
                                mty = type,
                                mid = localId,
                                eid = if (registered)
                                    listOf(eid)
                                else
                                    listOf(recipient.joinToString(separator = ",")),
                                tsp = formatUtc(sendDate.time),
                                sid = senderId,
                                msg = content,
                                geo = GeoPointDTO(
                                    "Point",
                                    coordinates = listOf(longitude, latitude)
                                ),
                                dta = DataProperty(1, 1, null, null, null, null, null, null, null, null)
                            )
                        }
                }

                // Alerts build their text from two columns and read geo from stored JSON rather
                // than from latitude and longitude.
                21 -> {
                    database.messageQueries.selectAlertWithConversation(msgIdNum)
                        .executeAsOneOrNull()
                        ?.run {
                            // Title "Flood" with description "Road closed" gives "Flood::Road
                            // closed"; a null or blank description leaves just "Flood".
                            MessageDTO(
                                mty = type,
                                mid = localId,
                                eid = if (registered)
                                    listOf(eid)
                                else
                                    listOf(recipient.joinToString(separator = ",")),
                                tsp = formatUtc(sendDate.time),
                                sid = senderId,
                                msg = if (description.isNullOrBlank())
                                    title
                                else
                                    "$title::$description",
                                geo = ObjectMapper().apply {
                                    // A new mapper is configured for each alert. An empty JSON
                                    // string where an object is expected reads as null, and a
                                    // single value where a list is expected is wrapped in a
                                    // one-element list. If the geometry cannot be parsed,
                                    // readValue throws here, before onSending and outside the try,
                                    // so no hook runs.
                                    registerModule(KotlinModule.Builder().build())
                                    setSerializationInclusion(JsonInclude.Include.NON_NULL)
                                    configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true)
                                    configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true)
                                }.readValue(
                                    geometry,
                                    GeoProperty::class.java
                                ),
                                dta = DataProperty(1, 1, metadataRef, null, radius, null, null, null, null, null)
                            )
                        }
                }

                else -> null
            }
        } else {
            null
        }

        // The missing path covers a non-numeric id, an unknown or unmapped type, and a row not
        // found.
        if (dtoMessage == null) {
            onMissingMessage()
            onFinished()
        } else {
            /*
            Display sending message.
             */
            onSending(dtoMessage)

            /*
            Send message.
             */
            try {
                // sendMessage suspends, and its boolean alone chooses between accepted and
                // rejected.
                val accepted = sendMessage(dtoMessage)

                if (accepted) {
                    onAccepted(dtoMessage)
                } else {
                    onRejected(dtoMessage)
                }
            } catch (e: Exception) {
                // Catches exceptions from sendMessage and also from onAccepted or onRejected, so a
                // JsonProcessingException thrown by onAccepted reaches onError with the same
                // message. onFinished still runs afterwards.
                onError(dtoMessage, e)
            }

            /*
            Show sending finished.
             */
            onFinished()
        }
    }

    /**
     * Return true for accepted and false for rejected; throwing routes the message to onError.
     */
    abstract suspend fun sendMessage(message: MessageDTO): Boolean

    /**
     * Called before sending, and only when a DTO was built.
     */
    abstract fun onSending(message: MessageDTO)

    /**
     * A JsonProcessingException thrown here is caught by processMessage and passed to onError.
     */
    @Throws(JsonProcessingException::class)
    abstract fun onAccepted(message: MessageDTO)

    abstract fun onRejected(message: MessageDTO)

    /**
     * Receives the DTO that failed together with the exception that was caught.
     */
    abstract fun onError(message: MessageDTO, exception: Exception)

    /**
     * Gets no DTO, because none could be built.
     */
    abstract fun onMissingMessage()

    /**
     * Called last on both paths: after onMissingMessage, or after the send outcome.
     */
    abstract fun onFinished()
}
