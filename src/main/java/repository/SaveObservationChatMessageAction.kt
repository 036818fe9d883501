/*
 * Inserts a chat message for observation page pageId and returns the new row id as successful
 * Resource data.
 */
package repository

import app.resource.Resource
import app.resource.Status

class SaveObservationChatMessageAction(
    private val repository: MessageRepository,
    private val pageId: Long,
    private val text: String,
) {
    suspend operator fun invoke(): Resource<String> =
        Resource(Status.SUCCESS, repository.messageDao.insertObservationChatMessage(pageId, text).toString(), null)
}
