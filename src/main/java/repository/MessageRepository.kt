package repository

import repository2.DatabaseAccess
import app.resource.Resource
import app.resource.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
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
}
