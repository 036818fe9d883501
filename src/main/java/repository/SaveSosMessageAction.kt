/*
 * Inserts an SOS message from text and name, reporting the new row id as successful Resource data.
 */
package repository

import app.resource.Resource
import app.resource.Status

class SaveSosMessageAction(
    private val repository: MessageRepository,
    private val text: String,
    private val name: String,
) {
    suspend operator fun invoke(): Resource<String> =
        Resource(Status.SUCCESS, repository.messageDao.insertSos(text, name).toString(), null)
}
