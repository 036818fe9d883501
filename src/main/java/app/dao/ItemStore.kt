package app.dao

import app.park.model.ExcursionServiceEntity
import app.park.model.InformationWithIcon
import app.park.model.Service
import app.park.model.ServiceDay
import app.park.model.ServiceDayWithService
import app.park.model.ServiceInformation
import app.park.model.ServiceWithIcon
import app.park.model.ServiceWithInformations
import app.park.model.Step
import app.park.model.StepWithExcursionsIcon
import app.park.model.Trip
import app.park.model.TripWithSteps
import app.park.model.Excursion
import kotlinx.coroutines.flow.Flow

/**
 * Combines Flow reads, suspending fetches and blocking inserts that return a Long.
 */
interface ItemStore {
    fun observeItems(): Flow<List<ServiceDayWithService>>

    suspend fun fetchByIds(ids: List<Long>): List<ServiceWithIcon>

    fun observeChanges(): Flow<List<Trip>>

    fun clearIndex(threshold: Trip)

    fun insertHistory(entity: Trip): Long

    fun insertBookmark(entity: Excursion): Long

    fun insertLabel(entity: Service): Long

    fun insertComment(entity: ExcursionServiceEntity): Long

    fun insertMedia(entity: ServiceDay): Long

    fun insertOption(entity: ServiceInformation): Long

    fun insertWidget(entity: Step): Long

    /**
     * The reads below suspend; a single-row read gives null when no row matches.
     */
    suspend fun getStepsWithExcursions(tripId: Long): List<StepWithExcursionsIcon>

    suspend fun countItems(): Int

    suspend fun countImageAndEmplacementToDownload(): Int

    suspend fun getTripWithSteps(tripId: Long): TripWithSteps?

    suspend fun getServiceWithInformations(serviceId: Long): ServiceWithInformations?

    suspend fun getInformation(itemId: Long): InformationWithIcon?
}
