package app.dao

import app.park.model.Image2
import kotlinx.coroutines.flow.Flow

/**
 * Inserts return a Long; reads are Flows of whole lists.
 */
interface ItemDao {
    fun insertItem(entity: Image2): Long

    fun observeAll(): Flow<List<Image2>>

    fun observeByIds(ids: List<Long>): Flow<List<Image2>>

    fun fetchItem(query: String, targetQuery: String, limitQuery: LimitQuery): Any
}
