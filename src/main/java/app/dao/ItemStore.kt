package app.dao

import app.park.model.Service
import app.park.model.ServiceDay
import app.park.model.ServiceInformation
import app.park.model.ServiceWithIcon
import app.park.model.Step
import app.park.model.Trip
import app.park.model.Excursion
import app.park.model.Image
import kotlinx.coroutines.flow.Flow

/**
 * Combines Flow reads, one suspending fetch and blocking inserts that return a Long.
 */
interface ItemStore {
    fun observeItems(): Flow<List<Any>>

    suspend fun fetchByIds(ids: List<Long>): List<ServiceWithIcon>

    fun observeChanges(): Flow<List<Any>>

    fun clearIndex(threshold: Trip)

    fun insertHistory(entity: Trip): Long

    fun insertBookmark(entity: Excursion): Long

    fun insertLabel(entity: Service): Long

    fun insertComment(entity: Step): Long

    fun insertMedia(entity: Image): Long

    fun insertOption(entity: ServiceInformation): Long

    fun insertWidget(entity: ServiceDay): Long

    /**
     * The update, count and delete methods return Any, so callers get no typed result.
     */
    fun markRead(entryId: Long, isArchived: ReadFlag): Any

    fun countItems(query: ItemQuery): Any

    fun deleteItem(query: ItemQuery): Any

    fun updateItem(itemId: Long, firstName: ItemUpdate): Any

    fun updateStatus(itemId: Long, rate: StatusUpdate): Any

    fun updateTitle(eventId: Long, name: TitleUpdate): Any
}
