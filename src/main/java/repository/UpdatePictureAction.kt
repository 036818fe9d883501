/*
 * Sets the uploaded flag of message picture id to pinned.
 */
package repository

class UpdatePictureAction(
    private val repository: MessageRepository,
    private val id: Long,
    private val pinned: Boolean
) {
    suspend operator fun invoke() {
        repository.messageDao.database.messageQueries.setMessagePictureUploaded(pinned, id)
    }
}
