/*
 * Image row access: a blocking insert that returns a Long, two Flow observers and a suspending
 * path update.
 */
package app.dao

import app.park.model.Image
import kotlinx.coroutines.flow.Flow

interface ItemDao {
    fun insertImage(entity: Image): Long

    fun getImagesNotDownloaded(): Flow<List<Image>>

    fun observeImagesByIds(ids: List<Long>): Flow<List<Image>>

    suspend fun updateImagePath(name: String, internalPath: String)
}
