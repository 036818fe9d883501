package sem

import app.prefs.PreferencesHolder
import app.sec.datasource.EppApi
import com.melretia.sensa.BackendUrls
import com.melretia.sensa.data.remote.model.SecAuthBody
import com.melretia.sensamessaging.format.dto.DataProperty
import com.melretia.sensamessaging.format.dto.GeoPointDTO
import com.melretia.sensamessaging.format.dto.MessageDTO
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sensaserver.SensaServer
import support.api.JsonMapperHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SemApiTest {
    private val server = SensaServer().start()
    private val preferences = PreferencesHolder(RuntimeEnvironment.getApplication().getSharedPreferences("sec", 0))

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
    fun aPostedSosOpensAnEventThatEppLists() = runBlocking {
        val sos = MessageDTO(
            1, 1751370000000L, listOf("R_3_9"), "2026-07-01T11:40:00Z", "T_3_77", "Lion close to the tent",
            GeoPointDTO(coordinates = listOf(34.82, -2.32)), DataProperty(1, 1, null, null, null, null, null, null, null, null)
        )
        val body = JsonMapperHolder.toJsonBytes(sos).toRequestBody("application/vnd.msgpack; charset=iso-8859-1".toMediaType())

        val response = SemApi.create().postMessage(body)

        assertEquals(200, response.code())
        val eventId = response.body()!!.event_id!!
        val eppApi = EppApi.create(preferences)
        val auth = eppApi.authenticate(SecAuthBody("ranger@park.test", "savanna-9")).body()!!
        preferences.preferences.edit().putString("sec_token", auth.auth!!.jwt).commit()
        val event = eppApi.getEvents(1, 8).body()!!.items.single { it.eid == eventId }
        assertEquals("Lion close to the tent", event.lastMessage!!.content.msg)
        assertEquals(listOf("T_3_77", "R_3_9"), event.from.map { it.semId })
    }
}
