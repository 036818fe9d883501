/*
 * Loads a trip through the trip repository for the test traveller, then checks that the park
 * repository lists its species by type and groups them into observation categories keyed by
 * number.
 */
package repository

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParkRepositoryTest {
    private val graph = RepositoryGraph()

    @After
    fun close() = graph.close()

    @Test
    fun theTripsSpeciesAreListedByTypeAndAsObservationCategories() = runBlocking {
        graph.tripRepository.fetchTrip(graph.traveller, "4401")
        val parks = graph.parkRepository

        assertEquals(listOf("Zebra"), parks.getSpecies(1).map { it.specie.name })
        assertEquals(listOf("Acacia"), parks.getSpecies(2).map { it.specie.name })
        // fauna, flora and heritage are the observation categories 16, 17 and 18
        val categories = parks.getAllSpeciesItem()
        // No key is made for a category without species, so heritage (18) is absent.
        assertEquals(setOf(16, 17), categories.keys)
        // Each item pairs a title with an observation ref, here "11".
        assertEquals(listOf("Zebra" to "11"), categories.getValue(16).map { it.title to it.observationRef })
    }
}
