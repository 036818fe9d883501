/*
 * Marks an SOS page read, returning true once the query returns.
 */
package repository

class SetSosReadAction(
    private val repository: MessageRepository,
    private val pageId: Long,
) {
    suspend operator fun invoke(): Boolean = with(repository) {
        messageDao.database.messageQueries.markSosRead(pageId)
        true
    }
}
