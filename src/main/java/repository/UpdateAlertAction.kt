/*
 * Sets an alert's read flag to cleared, returning true after the update.
 */
package repository

class UpdateAlertAction(
    private val repository: MessageRepository,
    private val id: Long,
    private val cleared: Boolean
) {
    /**
     * MessageRepository.markAlertRead always passes true as cleared.
     */
    suspend operator fun invoke(): Boolean = with(repository) {
        messageDao.database.messageQueries.setAlertRead(cleared, id)
        true
    }
}
