/*
 * Tests the trip repository's fetch by trip id for a known and an unknown trip, and the clearing
 * used at logout. A successful fetch stores the trip with its steps, excursions, services by day
 * and service information, and counts the media still to download. It also fills the messaging
 * database with the user, members, alert metadata and a tracker rental. An unknown id gives an
 * error result and stores nothing, and clearAllTrips empties the trip, the user, the members and
 * the icons.
 */
package repository

import app.resource.Status
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TripRepositoryTest {
    private val graph = RepositoryGraph()
    private val trips = graph.tripRepository

    @After
    fun close() = graph.close()

    @Test
    fun aTripLoadedByItsQrCodeIsStoredWithItsStepsServicesAndDays() = runBlocking {
        // the QR code's sign-in, then its trip
        graph.secDatasource.login("visitor@mail.test", "lea-77")
        // Before the fetch, nothing counts as downloaded.
        assertFalse(trips.isDownloaded())

        // The server knows trip 4401, while 4999 in the next test is unknown.
        val result = trips.fetchTrip(graph.traveller, "4401")

        assertEquals(Status.SUCCESS, result.status)
        assertTrue(trips.isDownloaded())
        val trip = trips.getTrip()!!
        assertEquals("Three days in the Serena park", trip.trip.tripName)
        // Steps are sorted by orderstep first, so the assertion does not depend on query order.
        assertEquals(listOf("North gate", "South hills"), trip.steps.sortedBy { it.step.orderstep }.map { it.step.name })
        assertEquals(listOf("Game drive", "Viewpoint walk"), trips.getExcursions().flatMap { it.excursions }.map { it.excursion.name })
        val days = trips.getServiceDays()
        // Service days are Date keys, and only their day of month is compared, giving 1, 2 and 3.
        assertEquals(listOf(1, 2, 3), days.keys.map { date -> Calendar.getInstance().apply { time = date }.get(Calendar.DAY_OF_MONTH) }.sorted())
        // Services are looked up by id, here 88 and 89.
        assertEquals(listOf("River Lodge", "Hill picnic"), trips.getServices(listOf(88, 89)).map { it.service.name })
        // a service ETP locates by a point stands there
        assertEquals(-2.41 to 34.9, trips.getServices(listOf(89)).single().service.let { it.latitude to it.longitude })
        assertEquals(listOf("The lodge"), trips.getServiceInformation(88).map { it.itemInformation.description })
        // every image and the two species areas, the limits and the accommodation area wait for download
        assertTrue(trips.getNumberOfImageAndEmplacementToDownload() > 0)

        // the messaging side: the traveller, her team mate, the park's staff and alert types
        val db = graph.messagingDatabase
        // The fetch sets the messaging user's SEM id to the traveller's.
        assertEquals("T_3_77", db.userQueries.findFirst().executeAsOne().semId)
        assertEquals(setOf("T_3_78", "R_3_9", "P_3_1"), db.memberQueries.findAll().executeAsList().map { it.semId }.toSet())
        assertEquals(listOf("Fire"), db.metadataQueries.selectAllMetadataByType(21).executeAsList().map { it.name })
        // The rental query is read as a list so the assertion can check that exactly one row
        // exists.
        assertEquals(1, db.trackerRentalQueries.findFirst().executeAsList().size)
    }

    @Test
    fun aTripTheServerDoesNotKnowIsAnErrorAndStoresNothing() = runBlocking {
        val result = trips.fetchTrip(graph.traveller, "4999")

        assertEquals(Status.ERROR, result.status)
        // The error result carries a message naming the unknown trip.
        assertEquals("Unknown trip", result.message)
        assertFalse(trips.isDownloaded())
        assertNull(trips.getTrip())
    }

    @Test
    fun loggingOutEmptiesBothDatabases() = runBlocking {
        // The fetch first fills both databases, so the clearing has data to remove.
        trips.fetchTrip(graph.traveller, "4401")

        trips.clearAllTrips()

        assertNull(trips.getTrip())
        // The user is read through the auth repository, so this checks that the clearing also
        // reaches the messaging side.
        assertNull(graph.authRepository.getUser())
        assertTrue(graph.messagingDatabase.memberQueries.findAll().executeAsList().isEmpty())
        assertTrue(graph.messagingDatabase.metadataQueries.getAllIcon().executeAsList().isEmpty())
    }
}
