package app.qrcode

import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.RepositoryGraph

/**
 * The start-up work of MainActivityViewModel after a trip is loaded: the image, icon and
 * emplacement downloads, against the replacement server (the photo upload: SensaRouterTest).
 */
@RunWith(RobolectricTestRunner::class)
class StartupTasksTest {
    private val graph = RepositoryGraph()

    @After
    fun close() = graph.close()

    @Test
    fun theTripsImagesIconsAndEmplacementsAreStoredAsFilesAndMarkedDownloaded() = runBlocking {
        graph.secDatasource.login("visitor@mail.test", "lea-77")
        graph.tripRepository.fetchTrip(graph.traveller, "4401")

        graph.downloadImageTask.downloadImage()
        graph.downloadIconTask.downloadImage()
        graph.downloadEmplacementTask.downloadEmplacement()

        val images = graph.parkDatabase.imageDao()
        assertEquals(emptyList<Any>(), images.getImagesNotDownloaded().first())
        // the first image stored, the first service's icon
        val lodge = images.observeImagesByIds(listOf(1L)).first().single()
        assertEquals("lodge.png", lodge.name)
        assertEquals(server("lodge.png"), File(lodge.internalPath!!).readBytes().toList())
        val icons = graph.messagingDatabase.metadataQueries.getAllIcon().executeAsList()
        assertEquals(4, icons.size)
        assertTrue(icons.all { it.isDownloaded && File(it.internalPath!!).length() > 0 })
        // only the park's restricted area, which has no source, is left
        assertEquals(1, graph.tripRepository.getNumberOfImageAndEmplacementToDownload())

        // the park information reads the areas from the downloaded files
        val parks = graph.parkRepository
        assertEquals(listOf("zebra_area.1", "zebra_area.2"), parks.getSpecieEmplacement("11")!!.map { it.id })
        assertEquals(listOf(listOf("limits_12.1")), parks.getLimits().map { it!!.map { feature -> feature.id } })
        assertEquals(listOf(listOf("accommodation_12.1")), parks.getAccommodationAreas().map { it!!.map { feature -> feature.id } })
    }

    private fun server(image: String): List<Byte> =
        javaClass.getResourceAsStream("/sensaserver/data/images/$image")!!.use { it.readBytes() }.toList()
}
