/*
 * Updates an icon row by name with a new path and the pinned flag.
 */
package repository

class UpdateIconAction(
    private val repository: MessageRepository,
    private val name: String,
    private val path: String,
    private val pinned: Boolean
) {
    suspend operator fun invoke() {
        repository.messageDao.database.metadataQueries.updateIcon(path, name, pinned)
    }
}
