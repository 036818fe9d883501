/*
 * Stores each received message in a transaction. Every message gets a base message row. A type 1
 * message also gets an SOS row and a type 21 message an alert row, and each of these finds the
 * base row through selectLastInsertedId, so that read must directly follow the base insert. Other
 * types get only the base row.
 */
package park.sync

import com.melretia.sensa.data.remote.model.SecMessageResponse
import com.squareup.sqldelight.TransactionWithoutReturn
import java.util.GregorianCalendar
import support.api.parseUtc

class SecMessageInsertion(private val response: SecMessageResponse, private val context: ParkSyncContext) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        // A null item list inserts nothing.
        val messages = response.items.orEmpty()

        messages.forEach { message ->
            val (latitude, longitude) = ParkSyncContext.toLatLng(message.content.geo)
            val content = message.content
            val sender = content.sid
            val messageType = content.mty
            val conversation = context.database.conversationQueries.selectByEid(content.eid).executeAsOneOrNull()
            // The sender id needs an integer after its first underscore: "R_12_x" gives park 12,
            // while an id without an underscore throws.
            val parkIdentifier = sender.split("_")[1].toInt()
            val messageSentAt = GregorianCalendar()
            // The parsed UTC time is passed twice to insertMessage.
            messageSentAt.time = parseUtc(content.tsp)
            val messageSentFromSelf = sender == context.currentSession?.semId
            // Own messages store -1 as the sender; others store mid.
            val messageSender = if (messageSentFromSelf) -1L else content.mid.toLong()

            context.database.messageQueries.insertMessage(
                messageType,
                sender,
                parkIdentifier,
                -1,
                messageSentAt,
                messageSentAt,
                latitude = latitude,
                longitude = longitude,
                -1,
                conversation?.localId,
                messageSender
            )

            val modifiedContent = content.msg
            val messageTypeInt = messageType
            val messageText = message.received

            if (messageTypeInt == 1) {
                val localMessageId = context.database.messageQueries.selectLastInsertedId().executeAsOne()

                // Missing text becomes "<Empty message>", and read and delivered are true when
                // their lists are non-empty.
                context.database.messageQueries.insertSos(
                    localMessageId,
                    messageSentFromSelf,
                    modifiedContent ?: "<Empty message>",
                    isRead = message.read.isNotEmpty(),
                    isDelivered = messageText.isNotEmpty(),
                )
            } else if (messageType == 21) {
                // Recomputed from the sender id exactly as parkIdentifier.
                val splitSenderId = sender.split("_")[1].toInt()
                val targetMessageId = context.database.messageQueries.selectLastInsertedId().executeAsOne()

                val text = modifiedContent ?: ""

                // Text of the form "first::second" is split into its two parts
                val coordinates = if (text.contains("::")) {
                    val coordinatesSplit = text.split("::")

                    // "a::b" gives ("a","b"), but "a::b::c" gives ("a",""), as does plain "a".
                    if (coordinatesSplit.size == 2) {
                        Pair(coordinatesSplit[0], coordinatesSplit[1])
                    } else {
                        Pair(coordinatesSplit[0], "")
                    }
                } else {
                    Pair(text, "")
                }

                // get the metadata
                val metadata = content.dta
                val metadataId = metadata.ref
                // A missing reference is looked up as 0, and no match leaves the icon and metadata
                // ids null.
                val metadataEntry = context.database.messageQueries.selectMetadata(21, splitSenderId, metadataId ?: 0).executeAsOneOrNull()

                // The alert counts as unread when no conversation matches the eid or that
                // conversation is not opened.
                context.database.messageQueries.insertAlert(
                    targetMessageId, coordinates.first, coordinates.second, context.geometryMapper.geometryToJson(content.geo),
                    metadata.rad,
                    conversation == null || !conversation.opened,
                    messageText.isNotEmpty(),
                    metadataEntry?.iconId,
                    metadataEntry?.id,
                )
            }
        }
    }
}
