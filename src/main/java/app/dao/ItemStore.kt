/*
 * Store contract for trips and their steps, excursions, services, service days and service
 * information, plus counts of the images and emplacements still to download. Records are linked by
 * id: a trip id selects that trip's steps with excursions, a service id selects its informations,
 * and getServicesByIds resolves a whole list of ids in one call.
 */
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
    fun observeServiceDays(): Flow<List<ServiceDayWithService>>

    suspend fun getServicesByIds(ids: List<Long>): List<ServiceWithIcon>

    fun observeTrips(): Flow<List<Trip>>

    /**
     * Blocking like the inserts, but it returns no row id.
     */
    fun updateTrip(trip: Trip)

    fun insertTrip(entity: Trip): Long

    fun insertExcursion(entity: Excursion): Long

    fun insertService(entity: Service): Long

    fun insertExcursionService(entity: ExcursionServiceEntity): Long

    fun insertServiceDay(entity: ServiceDay): Long

    fun insertServiceInformation(entity: ServiceInformation): Long

    fun insertStep(entity: Step): Long

    /**
     * The reads below suspend; a single-row read gives null when no row matches.
     */
    suspend fun getStepsWithExcursions(tripId: Long): List<StepWithExcursionsIcon>

    suspend fun countImagesToDownload(): Int

    suspend fun countEmplacementsToDownload(): Int

    /**
     * Takes the same trip id as getStepsWithExcursions, so the two reads can be paired for one
     * trip.
     */
    suspend fun getTripWithSteps(tripId: Long): TripWithSteps?

    suspend fun getServiceWithInformations(serviceId: Long): ServiceWithInformations?

    suspend fun getInformation(itemId: Long): InformationWithIcon?
}
