package app.qrcode

import app.form.EcosystemFormState
import com.melretia.sensamessaging.format.dto.GeoPointDTO
import com.melretia.sensamessaging.format.dto.MessageDTO
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import observation.model.ObservationPhoto
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import repository.RepositoryGraph
import support.api.JsonMapperHolder
import support.api.formatUtc
import java.util.Date

/**
 * The start-up work of MainActivityViewModel after a trip is loaded: the image, icon and
 * emplacement downloads and the photo upload, against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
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
        val lodge = images.observeByIds(listOf(1L)).first().single()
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

    @Test
    fun anObservationsPictureIsUploadedUnderItsEventAndMarkedUploaded() = runBlocking {
        graph.secDatasource.login("ranger@park.test", "savanna-9")
        val photo = File(graph.context.filesDir, "snare.jpg").apply { writeBytes(server("snare.png").toByteArray()) }
        val form = EcosystemFormState(ObservationPhoto("", "Snare", 2, "201")).apply {
            quantity = 1
            description = "A wire snare by the track"
            photoPaths += photo.absolutePath
        }
        val id = graph.messageRepository.saveObservation(form).data!!.toLong()
        // sent over SEM, which answers with the observation's new event
        val message = MessageDTO(2, id, listOf("P_3_0"), formatUtc(Date()), "R_3_9", form.description,
            GeoPointDTO("Point", listOf(34.8, -2.3)), null)
        val eventId = graph.semRepository.semApi.postMessage(
            JsonMapperHolder.toJsonBytes(message).toRequestBody("application/vnd.msgpack; charset=iso-8859-1".toMediaType())
        ).body()!!.event_id!!

        assertTrue(graph.uploadPhotoTask.uploadAll(id, eventId))

        val uploaded = graph.server.data.pictures.single()
        assertEquals("R_3_9", uploaded.semId)
        assertEquals(mapOf("userId" to "R_3_9", "tripId" to id.toString(), "fileName" to "snare.jpg", "eid" to eventId, "need" to "false"),
            uploaded.fields)
        assertTrue(uploaded.bytes.isNotEmpty())
        assertTrue(graph.messageRepository.getPicturesFlowable(id).first().single().isUploaded)
        assertEquals(emptyList<Any>(), graph.messageRepository.getDataAllPictureFlowable().first())
    }

    private fun server(image: String): List<Byte> =
        javaClass.getResourceAsStream("/sensaserver/data/images/$image")!!.use { it.readBytes() }.toList()
}
