package app.sec.datasource

import app.resource.Status
import com.melretia.sensa.BackendUrls
import com.melretia.sensa.data.remote.model.Geometry
import com.melretia.sensa.data.remote.model.TripMessage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sensaserver.SensaServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EtpRepositoryTest {
    private val server = SensaServer().start()

    @Before
    fun pointTheAppAtTheServer() {
        System.setProperty(BackendUrls.PROPERTY, server.url)
    }

    @After
    fun stopTheServer() {
        System.clearProperty(BackendUrls.PROPERTY)
        server.stop()
    }

    @Test
    fun aBookedTripIsLoaded() = runBlocking {
        val result = EtpRepository(EtpApi.create()).getTrip("77", "4401")

        assertEquals(Status.SUCCESS, result.status)
        val trip = result.data as TripMessage.TripSuccess
        assertEquals(4401L, trip.id)
        assertEquals(listOf("North gate", "South hills"), trip.steps.map { it.name })
        // a service may be located by a point
        assertEquals(listOf(34.9, -2.41), (trip.services[1].geometry as Geometry.Point).coordinates)
    }

    @Test
    fun aTripTheTravellerHasNotBookedIsAnErrorWithEtpsText() = runBlocking {
        val result = EtpRepository(EtpApi.create()).getTrip("77", "4999")

        assertEquals(Status.ERROR, result.status)
        assertNull(result.data)
        assertEquals("Unknown trip", result.message)
    }
}
