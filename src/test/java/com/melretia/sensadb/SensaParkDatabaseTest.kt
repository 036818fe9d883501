/*
 * Checks the Room park database that the app's component provides. storeTrip and storePark fill it
 * inside runInTransaction, the way the sync does, and the tests read it back through the
 * itemStore, parkDao, imageDao and specieDao queries. Fixtures copy each id that an insert returns
 * into their data objects, so whole rows can be compared with assertEquals. Flow queries become
 * channels through produceIn and are read with awaitUntil, which skips emissions until one
 * matches, and each channel is cancelled before the body ends. Every test body runs through io on
 * Dispatchers.IO.
 */
package com.melretia.sensadb

import android.database.sqlite.SQLiteConstraintException
import app.park.model.Emplacement
import app.park.model.Excursion
import app.park.model.ExcursionServiceEntity
import app.park.model.ExcursionWithIcon
import app.park.model.ExcursionWithServices
import app.park.model.Image
import app.park.model.InformationWithIcon
import app.park.model.ItemInformation
import app.park.model.OpeningTime
import app.park.model.Park
import app.park.model.ParkWithEmplacement
import app.park.model.Service
import app.park.model.ServiceDay
import app.park.model.ServiceInformation
import app.park.model.Specie
import app.park.model.SpecieInformation
import app.park.model.SpecieWithEmplacement
import app.park.model.SpecieWithIcon
import app.park.model.Step
import app.park.model.StepWithExcursions
import app.park.model.StepWithExcursionsIcon
import app.park.model.Trip
import app.park.model.WarningTime
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.di.appComponent
import com.melretia.sensa.SensaApplication

/**
 * The park database as the app builds it (AppComponent, provider 11: "park-db", no migrations, no
 * queries on the main thread), filled the way the trip sync fills it: one transaction of DAO
 * inserts. Every DAO call runs off the main thread.
 */
@RunWith(RobolectricTestRunner::class)
class SensaParkDatabaseTest {
    private lateinit var db: SensaParkDatabase

    /**
     * Shared fixture that is compared against what the database returns, so all of its fields,
     * including the two calendars, must survive a write and a read unchanged.
     */
    private val trip = Trip(TRIP_ID, 7, "T-42", "Northern loop", cal(DAY_1), cal(DAY_2), false)

    @Before
    fun open() {
        db = (RuntimeEnvironment.getApplication() as SensaApplication).appComponent.parkDatabaseProvider.get()
    }

    @After
    fun close() = db.close()

    @Test
    fun theTripFlowEmitsAgainAfterEachWriteAndClearAllTablesEmptiesIt() = io {
        val store = db.itemStore()
        // produceIn starts collecting in the io scope and buffers each emission of the trip list
        // in a channel.
        val trips = store.observeTrips().produceIn(this)
        // A Room flow emits the current result at once, so the first value is the still empty
        // table.
        assertEquals(emptyList<Trip>(), trips.awaitUntil { true })

        store.insertTrip(trip)
        assertEquals(listOf(trip), trips.awaitUntil { it.isNotEmpty() })

        // The sync's last step: the stored trip is marked downloaded through the UPDATE.
        store.updateTrip(trip.copy(isDownloaded = true))
        // The update makes the list emit again; awaitUntil skips any emission that still shows the
        // old flag.
        assertEquals(listOf(trip.copy(isDownloaded = true)), trips.awaitUntil { it.single().isDownloaded })

        // clearAllTables deletes the rows of every table, and the observed flow emits the empty
        // list again.
        db.clearAllTables()
        assertEquals(emptyList<Trip>(), trips.awaitUntil { it.isEmpty() })
        // The producer is a child of the runBlocking scope, which waits for its children, so
        // without cancel the test would never return.
        trips.cancel()
    }

    @Test
    fun aTripIsReadBackWithItsStepsExcursionsServicesAndIcons() = io {
        val stored = storeTrip()
        val store = db.itemStore()

        // The trip is read with its steps, each step with its excursions, and each excursion with
        // the services linked to it through the join rows.
        val withSteps = store.getTripWithSteps(TRIP_ID)!!
        assertEquals(trip, withSteps.trip)
        assertEquals(
            listOf(StepWithExcursions(stored.step, listOf(ExcursionWithServices(stored.excursion, listOf(stored.service))))),
            withSteps.steps
        )
        // The icon variant returns the same step, but pairs each excursion with its icon Image in
        // place of its services.
        assertEquals(
            listOf(StepWithExcursionsIcon(stored.step, listOf(ExcursionWithIcon(stored.excursion, stored.excursionIcon)))),
            store.getStepsWithExcursions(TRIP_ID)
        )
        // An unknown trip id gives null from the single-row query and an empty list from the list
        // query.
        assertNull(store.getTripWithSteps(TRIP_ID + 1))
        assertEquals(emptyList<StepWithExcursionsIcon>(), store.getStepsWithExcursions(TRIP_ID + 1))
    }

    @Test
    fun serviceDaysServiceInformationsAndItemInformationsAreReadBack() = io {
        val stored = storeTrip()
        val store = db.itemStore()

        // Three service days on two dates: one row per date, each with its service.
        val days = store.observeServiceDays().first()
        // Sorted because row order is not part of what is checked; the second DAY_1 insert adds no
        // third row.
        assertEquals(listOf(DAY_1, DAY_2), days.map { it.serviceDay.startingDate.timeInMillis }.sorted())
        assertTrue(days.all { it.service == stored.service })

        // The service is read with its informations, each one paired with the Image that the
        // information points to.
        val withInformations = store.getServiceWithInformations(SERVICE_ID)!!
        assertEquals(stored.service, withInformations.service)
        assertEquals(listOf(InformationWithIcon(stored.serviceInformation, stored.serviceDocument)), withInformations.informations)
        // An unknown service id gives null.
        assertNull(store.getServiceWithInformations(SERVICE_ID + 1))

        // getInformation looks the information up by the id that the step stores and returns it
        // with its icon.
        assertEquals(InformationWithIcon(stored.stepInformation, stored.stepIcon), store.getInformation(stored.step.stepInfoId))
    }

    @Test
    fun aTripStoredAgainCascadesToItsStepsExcursionsAndTheirServiceLinks() = io {
        storeTrip()
        val store = db.itemStore()

        // INSERT OR REPLACE deletes the old Trip row; with foreign keys on, its children go with it.
        store.insertTrip(trip)

        // The Trip row is back but has no steps; the service is not a child of any trip, so it
        // stays.
        assertEquals(emptyList<StepWithExcursions>(), store.getTripWithSteps(TRIP_ID)!!.steps)
        // count reads the tables directly, which shows that the join rows of the deleted excursion
        // went with it.
        assertEquals(0, count("Excursion"))
        assertEquals(0, count("ExcursionService"))
        assertEquals(SERVICE_ID, store.getServiceWithInformations(SERVICE_ID)!!.service.serviceId)
    }

    @Test
    fun downloadsAreCountedAndTheirFlowsEmitAgainWhenFilesAreStored() = io {
        storeTrip()
        storePark()
        val store = db.itemStore()
        // Trip: a service icon and document, a step icon, an excursion icon; park: a specie icon.
        assertEquals(5, store.countImagesToDownload())
        // Park: limits, restricted and accommodation area, plus the specie's area.
        assertEquals(4, store.countEmplacementsToDownload())

        // The images still to download are the five rows stored so far, none of which has a path
        // yet.
        val images = db.imageDao().getImagesNotDownloaded().produceIn(this)
        val pending = images.awaitUntil { true }
        assertEquals(5, pending.size)
        // updateImagePath is keyed by name, so each pending image is given its path in turn.
        pending.forEach { db.imageDao().updateImagePath(it.name, "/files/${it.name}") }
        // The flow emits again after each update; awaitUntil waits for the emission with nothing
        // left.
        assertEquals(emptyList<Image>(), images.awaitUntil { it.isEmpty() })
        images.cancel()
        assertEquals(0, store.countImagesToDownload())
        val first = pending.first()
        // updateImagePath both sets the path and marks the image downloaded, as the full row
        // shows.
        assertEquals(
            listOf(first.copy(internalPath = "/files/${first.name}", isDownloaded = true)),
            db.imageDao().observeImagesByIds(listOf(first.imageId!!)).first()
        )

        // Emplacements follow the same pattern, keyed by their source file name.
        val sources = db.parkDao().observeEmplacementsNotDownloaded().produceIn(this)
        val waiting = sources.awaitUntil { true }
        assertEquals(listOf("accommodation.json", "fauna-1.json", "limits.json", "restricted.json"), waiting.map { it.source }.sorted())
        waiting.forEach { db.parkDao().updateEmplacementGeometry(it.source, "/files/${it.source}") }
        assertEquals(emptyList<Emplacement>(), sources.awaitUntil { it.isEmpty() })
        sources.cancel()
        assertEquals(0, store.countEmplacementsToDownload())
        // The park's limits emplacement now carries the stored file path as its geometry.
        assertEquals("/files/limits.json", db.parkDao().observeParks().first().single().parkLimits.geometry)
    }

    @Test
    fun aParkIsReadBackWithItsEmplacementsAndSpeciesAndAnEmplacementNeedsItsPark() = io {
        val stored = storePark()
        val parks = db.parkDao()

        assertEquals(listOf(stored.park), parks.observeParks().first())
        assertEquals(listOf(SpecieWithIcon(stored.specie, stored.specieIcon)), parks.observeAllSpecies().first())
        assertEquals(SpecieWithEmplacement(stored.specie, stored.specieArea), parks.observeSpecieWithEmplacement(SPECIE_ID).first())

        // The park key of an emplacement is checked when its transaction commits.
        assertThrows(SQLiteConstraintException::class.java) {
            // PARK_ID + 1 is 4, a park that is never stored; this insert commits on its own, so
            // the deferred check fails as soon as the call ends.
            db.specieDao().insertEmplacement(Emplacement(null, "orphan.json", null, false, PARK_ID + 1, 4))
        }
    }

    /**
     * Rows as they were stored, with their generated ids filled in, for comparison with what the
     * queries return.
     */
    private class StoredTrip(
        val service: Service, val serviceDocument: Image, val serviceInformation: ItemInformation,
        val step: Step, val stepIcon: Image, val stepInformation: ItemInformation,
        val excursion: Excursion, val excursionIcon: Image
    )

    private class StoredPark(val park: ParkWithEmplacement, val specie: Specie, val specieIcon: Image, val specieArea: Emplacement)

    /** Stores a trip with one service, one step and one excursion, in one transaction as the sync does. */
    private fun storeTrip(): StoredTrip = db.runInTransaction(Callable {
        /**
         * Everything in this Callable runs in one transaction, so a throw rolls back every insert
         * made in it.
         */
        val store = db.itemStore()
        store.insertTrip(trip)
        val serviceIcon = image("pool-icon.png")
        /**
         * The service keeps the fixed SERVICE_ID and points to its icon by the id that the image
         * insert returned.
         */
        val service = Service(SERVICE_ID, 31, 2, "Pool", 5, "Lakeside", 1.5, 2.5, cal(DAY_1), cal(DAY_2), "09:00", true, serviceIcon.imageId)
        store.insertService(service)
        val serviceDocument = image("pool.png")
        val serviceInformation = information(1, "Heated pool", serviceDocument)
        /**
         * Joins the service to its information by the generated item id.
         */
        store.insertServiceInformation(ServiceInformation(SERVICE_ID, serviceInformation.itemId!!))

        val stepIcon = image("step.png")
        val stepInformation = information(0, "Day one", stepIcon)
        val stepData = Step(null, "Lakeside", 1, cal(DAY_1), cal(DAY_2), 1.25, 2.75, stepInformation.itemId!!, TRIP_ID, stepIcon.imageId)
        /**
         * insertStep returns the new row id, and copying it in makes the fixture equal the row
         * that the queries return.
         */
        val step = stepData.copy(stepId = store.insertStep(stepData))
        val excursionIcon = image("canoe.png")
        val excursionInformation = information(0, "Canoe", excursionIcon)
        val excursionData = Excursion(null, "Canoe", 3, "R1", 1.3, 2.7, excursionIcon.imageId, excursionInformation.itemId!!, step.stepId!!)
        val excursion = excursionData.copy(excursionId = store.insertExcursion(excursionData))
        /**
         * Links the excursion to the service; getTripWithSteps follows this join row, and the
         * cascade test expects it to disappear.
         */
        store.insertExcursionService(ExcursionServiceEntity(excursion.excursionId!!, SERVICE_ID))

        /**
         * Three service days over two dates, which the service days test reads back.
         */
        listOf(DAY_1, DAY_1, DAY_2).forEach { store.insertServiceDay(ServiceDay(null, cal(it), SERVICE_ID, PARK_ID)) }
        StoredTrip(service, serviceDocument, serviceInformation, step, stepIcon, stepInformation, excursion, excursionIcon)
    })

    /**
     * Stores a park the way the sync does: its emplacements first (their park key is deferred to the
     * commit), then the park, its times and one specie with its icon, area and information.
     */
    private fun storePark(): StoredPark = db.runInTransaction(Callable {
        val parks = db.parkStore()
        // These go in while PARK_ID has no row yet; their ids feed the Park row below.
        val limits = emplacement("limits.json")
        val restricted = emplacement("restricted.json")
        val accommodation = emplacement("accommodation.json")
        // The Park row refers to its limits, restricted and accommodation emplacements by their
        // generated ids.
        val park = Park(PARK_ID, 4, false, "", limits.emplacementId!!, restricted.emplacementId!!, accommodation.emplacementId!!)
        parks.insertPark(park)
        parks.insertOpeningTime(OpeningTime(null, "Summer", cal(DAY_1), cal(DAY_2), cal(DAY_1), cal(DAY_2), PARK_ID))
        parks.insertWarningTime(WarningTime(PARK_ID, 10, 20, 30, 40, 50, 60, "minutes"))

        val icon = image("lynx-icon.png")
        val area = emplacement("fauna-1.json")
        val specie = Specie(SPECIE_ID, "Lynx", 1, icon.imageId, area.emplacementId!!, PARK_ID)
        db.specieDao().insertSpecie(specie)
        // The specie's information has no image, so its image id is null.
        db.specieDao().insertSpecieInformation(SpecieInformation(SPECIE_ID, information(0, "Shy cat", null).itemId!!))
        // ParkWithEmplacement bundles the park with its three emplacements, the way observeParks
        // returns it.
        StoredPark(ParkWithEmplacement(park, limits, restricted, accommodation), specie, icon, area)
    })

    private fun image(name: String): Image {
        val image = Image(null, name, "http://assets.example/images/$name", null, false)
        // The image is inserted with a null id and the returned row id is copied in, so the result
        // equals the stored row, which is not yet downloaded.
        return image.copy(imageId = db.imageDao().insertImage(image))
    }

    private fun information(order: Int, text: String, image: Image?): ItemInformation {
        val information = ItemInformation(null, order, text, image?.imageId)
        // Same pattern as image: the generated item id is copied into the returned information.
        return information.copy(itemId = db.itemInformationDao().insertItemInformation(information))
    }

    private fun emplacement(source: String): Emplacement {
        val emplacement = Emplacement(null, source, null, false, PARK_ID, 4)
        // Same pattern again, with every emplacement belonging to PARK_ID.
        return emplacement.copy(emplacementId = db.specieDao().insertEmplacement(emplacement))
    }

    /**
     * Counts the rows of one table with a raw query; use closes the cursor, and the single result
     * sits in column 0 of the first row.
     */
    private fun count(table: String): Int = db.query("SELECT count(*) FROM $table", null).use { it.moveToFirst(); it.getInt(0) }

    /** Runs the body off the main thread, where the app runs its database calls. */
    private fun io(body: suspend CoroutineScope.() -> Unit) = runBlocking(Dispatchers.IO) { body() }

    /**
     * The 10 s timeout covers the whole wait, across every emission that is received and dropped
     * before one satisfies done.
     */
    private suspend fun <T> ReceiveChannel<T>.awaitUntil(done: (T) -> Boolean): T = withTimeout(10_000) {
        var value = receive()
        while (!done(value)) value = receive()
        value
    }

    private companion object {
        const val TRIP_ID = 12L
        const val SERVICE_ID = 301L
        const val PARK_ID = 3
        const val SPECIE_ID = "sp-1"
        const val DAY_1 = 1_786_000_000_000L
        /**
         * DAY_2 is 86,400,000 ms after DAY_1.
         */
        const val DAY_2 = 1_786_086_400_000L

        /**
         * A GregorianCalendar in the default time zone, set to the given epoch milliseconds.
         */
        fun cal(millis: Long): Calendar = GregorianCalendar().apply { timeInMillis = millis }
    }
}
