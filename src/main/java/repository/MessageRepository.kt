package repository

import alertdetail.AlertDetail
import app.form.EcosystemFormState
import app.model.AlertWithConversation
import app.model.ObservationPictureRow
import app.model.PendingObservationPictureRow
import repository2.DatabaseAccess
import app.resource.Resource
import app.resource.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import util.ViewBindingHelper
import park.sync.GeometryMapper

class MessageRepository(
    val messageDao: DatabaseAccess,
    val geometryMapper: GeometryMapper,
) {

    suspend fun saveAckMessage(ackChannelPageId: Long, ackResponseConfigurationJson: String): Resource<String> =
        withContext(Dispatchers.IO) {
            val messageId = messageDao.insertPageFromJson(6, ackChannelPageId, ackResponseConfigurationJson)
            Resource(Status.SUCCESS, messageId.toString(), null)
        }

    // The names the screens and tasks reach the message database by.
    val dataSource get() = messageDao
    val databaseHelper get() = messageDao
    val local get() = messageDao
    val localDataSource get() = messageDao

    /** An SOS in the conversation with eid [conversationId]; the data is the new message's id. */
    suspend fun sendMessage(conversationId: String, content: String): Resource<String> =
        SaveSosMessageAction(this, content, conversationId)()

    /** A chat message about the observation in conversation [conversationId]. */
    suspend fun sendMessage(conversationId: Long, text: String): Resource<String> =
        SaveObservationChatMessageAction(this, conversationId, text)()

    /** An alert over [coordinates] (a point with altitude, or a polygon) of metadata [type]. */
    suspend fun addEntry(coordinates: List<Double>, title: String, description: String, type: Long, recipients: List<String>) =
        SaveAlertMessageAction(coordinates, this, title, description, type, recipients)()

    suspend fun saveObservation(observation: EcosystemFormState): Resource<String> = SaveObservationAction(this, observation)()

    suspend fun markAsRead(sosId: Long): Boolean = SetSosReadAction(this, sosId)()

    suspend fun setLocalRead(chatMessageId: Long): Boolean = SetObservationChatReadAction(this, chatMessageId)()

    /** The acknowledgement that message [remoteId] of conversation [eid] was read. */
    suspend fun setRemoteRead(remoteId: Long, eid: String): Resource<String> = saveAckMessage(remoteId, eid)

    /** Null when no alert has this id or its geometry can't be read. */
    suspend fun getAlertDetail(alertId: Long): AlertDetail? = GetAlertByIdAction(this, alertId)()

    suspend fun markAlertRead(alert: AlertWithConversation): Boolean = UpdateAlertAction(this, alert.localId, true)()

    suspend fun updateIcon(name: String, path: String, downloaded: Boolean) = UpdateIconAction(this, name, path, downloaded)()

    suspend fun updatePicture(pictureId: Long, uploaded: Boolean) = UpdatePictureAction(this, pictureId, uploaded)()

    /** The pictures of observation message [messageId]. */
    fun getPicturesFlowable(messageId: Long): Flow<List<ObservationPictureRow>> =
        ViewBindingHelper.mapToList(ViewBindingHelper.asFlow(messageDao.database.messageQueries.selectAllObservationPictures(messageId)))

    /** Every observation picture not uploaded yet, with its message's eid. */
    fun getDataAllPictureFlowable(): Flow<List<PendingObservationPictureRow>> =
        ViewBindingHelper.mapToList(ViewBindingHelper.asFlow(messageDao.database.messageQueries.selectAllObservationPicturesNotUploaded()))
}
