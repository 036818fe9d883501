package com.melretia.sensa.ui.protect.sos

import testing.waitFor
import com.melretia.sensa.ui.protect.signedInMainScreen
import com.melretia.sensa.ui.protect.click
import com.melretia.sensa.ui.protect.rows
import com.melretia.sensa.ui.protect.text
import com.melretia.sensa.ui.protect.currentScreen
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.di.appComponent
import com.fasterxml.jackson.databind.node.ArrayNode
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.protect.ProtectFragment
import com.melretia.sensa.ui.protect.ProtectMapFragment
import com.melretia.sensa.ui.protect.sos.list.ConversationListFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import park.sync.ParkSyncContext
import repository.ConversationRepository
import org.junit.Rule
import testing.BackendRule

/** Protect's SOS page as a signed-in ranger uses it: the conversations, one SOS chat, its read ack, a reply and the map. */
@RunWith(RobolectricTestRunner::class)
class SosChatTest {
    @get:Rule val backend = BackendRule()
    private val server = backend.server
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity

    private fun current(): Fragment = main.currentScreen()

    /** The traveller's SOS is still unread on the server; the ranger signs in, syncs and the conversations come down. */
    @Before
    fun signInAndSync() {
        (server.data.events[0]["messages"][0]["read"] as ArrayNode).removeAll()
        main = signedInMainScreen(app) {
            val graph = app.appComponent
            runBlocking {
                ConversationRepository(graph.databaseFlowSource.get(), graph.databaseRef.get(),
                    ParkSyncContext(graph.messagingDatabaseProvider.get(), graph.geometryMapper.get()), graph.eppApi.get())
                    .syncConversations(1, 8)
            }
        }
    }

    @Test
    fun aRangerReadsAnSosRepliesAndSeesWhereItCameFrom() {
        main.navController.navigate(R.id.action_protect)
        shadowOf(Looper.getMainLooper()).idle()
        val protect = current() as ProtectFragment
        val host = protect.childFragmentManager.findFragmentById(R.id.protect_host_container) as NavHostFragment
        val list = host.childFragmentManager.primaryNavigationFragment as ConversationListFragment
        val conversations = list.requireView().findViewById<RecyclerView>(R.id.rvConversations)
        waitFor("conversations") { conversations.adapter?.itemCount?.takeIf { it == 1 } }
        val conversation = rows(conversations).single()
        assertEquals("Lea Martin", conversation.text(android.R.id.text1))
        assertTrue(conversation.text(android.R.id.text2).startsWith("On my way\n"))
        click(conversation)

        // the traveller's SOS on the left with sender, time and a read panel; mine on the right with its status
        val sos = current() as SosFragment
        val messages = sos.requireView().findViewById<RecyclerView>(R.id.rvSosMessage)
        waitFor("messages") { messages.adapter?.itemCount?.takeIf { it == 2 } }
        waitFor("allowed to write") { sos.viewModel.loadingState.value.takeIf { it } }
        val (theirs, mine) = rows(messages)
        assertEquals("Our car is stuck", theirs.text(R.id.tvMessageContent))
        assertEquals("Lea Martin", theirs.text(R.id.tvMessageSender))
        assertTrue(theirs.text(R.id.tvMessageDetail).startsWith("Received on 2026-07-01"))
        assertEquals("On my way", mine.text(R.id.tvMessageContent))
        assertTrue(mine.findViewById<View>(R.id.tvMessageSender) == null)

        // read: locally, then the server gets the ack of the traveller's message
        click(theirs.findViewById(R.id.llClickToRead))
        val ack = waitFor("read ack") { server.data.messages.firstOrNull { it["mty"].asInt() == 6 } }
        assertEquals(1751361120000L, ack["dta"]["ref"].asLong())
        waitFor("read locally") { rows(messages).first().findViewById<View>(R.id.llClickToRead).takeIf { it.visibility == View.INVISIBLE } }

        // an empty text is refused with the code's message; a text is stored and reaches the server
        val input = sos.requireView().findViewById<EditText>(R.id.inputMessage)
        click(sos.requireView().findViewById(R.id.btSendMessage))
        // the send refreshes the position first, so the refusal comes once that is done
        assertEquals(app.getString(R.string.warning_not_assigned), waitFor("refusal") { ShadowToast.getTextOfLatestToast() })
        input.setText("Help is coming")
        click(sos.requireView().findViewById(R.id.btSendMessage))
        val sent = waitFor("sent") { server.data.messages.firstOrNull { it["msg"]?.asText() == "Help is coming" } }
        assertEquals("E_3_1", sent["eid"].asText())
        waitFor("shown") { rows(messages).lastOrNull()?.takeIf { it.text(R.id.tvMessageContent) == "Help is coming" } }
        assertEquals("", input.text.toString())

        // the SOS's position on the map
        click(rows(messages).first().findViewById(R.id.ivMessageLocation))
        val map = current() as ProtectMapFragment
        val marker = map.requireView().findViewById<MapView>(R.id.mapView).annotations.managers
            .filterIsInstance<PointAnnotationManager>().single().annotations.single()
        assertEquals(listOf(34.81, -2.31), marker.point.coordinates())
        assertEquals("Lea Martin", marker.textField)
    }
}
