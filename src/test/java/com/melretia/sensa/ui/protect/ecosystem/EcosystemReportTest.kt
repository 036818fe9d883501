/*
 * Walks Protect's ecosystem tab end to end under Robolectric with a fake backend. A report is
 * built through the category and quantity dialogs, and a camera picture is supplied by answering
 * the permission and capture intents by hand. Sending is checked both in the local database and on
 * the server. The saved list is then used to reload and resend the report. An answer pushed
 * through MessageReceiver gives the row a chat, and the chat is checked for the read
 * acknowledgement and for the length rule on replies. The steps must stay in this order because
 * each depends on state that earlier steps stored.
 */
package com.melretia.sensa.ui.protect.ecosystem

import testing.waitFor
import com.melretia.sensa.ui.protect.signedInMainScreen
import com.melretia.sensa.ui.protect.click
import com.melretia.sensa.ui.protect.rows
import com.melretia.sensa.ui.protect.text
import com.melretia.sensa.ui.protect.currentScreen
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.di.appComponent
import app.receiver.MessageReceiver
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.protect.ProtectFragment
import com.melretia.sensa.ui.protect.ecosystem.chat.ChatObservationFragment
import com.melretia.sensamessaging.format.dto.MessageDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.junit.Rule
import testing.BackendRule

/** Protect's ecosystem page as a signed-in ranger uses it: the report form, the saved list and an observation's chat. */
@RunWith(RobolectricTestRunner::class)
class EcosystemReportTest {
    @get:Rule val backend = BackendRule()
    private val server = backend.server
    private val app = RuntimeEnvironment.getApplication()
    /**
     * lazy, so the database provider is not touched while the test instance is being built.
     */
    private val db by lazy { app.appComponent.messagingDatabaseProvider.get() }
    private lateinit var main: MainActivity

    private fun current(): Fragment = main.currentScreen()

    /**
     * Depth-first search of a view tree for the first view of the given class, counting the view
     * itself. It reaches widgets inside dialogs without using ids.
     */
    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    /** Grants what the system's permission dialog, opened by the code, asks for; returns the names asked. */
    private fun answerPermissions(): List<String> {
        // Robolectric shows no system dialog; the request appears as an activity started for
        // result, whose intent carries the permission names.
        val dialog = waitFor("permission dialog") { shadowOf(main).nextStartedActivityForResult }.intent
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", dialog.action)
        val names = dialog.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        // Permissions are granted in the shadow app before the result is delivered, so checks in
        // the result callback see them as granted; the result marks every name as granted.
        shadowOf(app).grantPermissions(*names)
        shadowOf(main).receiveResult(dialog, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { PackageManager.PERMISSION_GRANTED }))
        // Runs the callbacks that delivering the result posted.
        shadowOf(Looper.getMainLooper()).idle()
        return names.toList()
    }

    /** The ranger signs in and syncs (metadata, people). */
    @Before
    fun signInAndSync() {
        main = signedInMainScreen(app)
    }

    /**
     * Selects the ecosystem tab, then takes the primary fragment of Protect's nested host. The
     * looper is idled after each step so navigation has completed.
     */
    private fun openEcosystem(): EcosystemFragment {
        main.navController.navigate(R.id.action_protect)
        shadowOf(Looper.getMainLooper()).idle()
        val protect = current() as ProtectFragment
        protect.binding!!.tabLayout.getTabAt(ProtectFragment.ECOSYSTEM_TAB_POSITION)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val host = protect.childFragmentManager.findFragmentById(R.id.protect_host_container) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as EcosystemFragment
    }

    @Test
    fun aRangerReportsASnareWithAPhotoThenChatsAboutIt() {
        val eco = openEcosystem()
        val form = eco.requireView()
        // category: the dialog's expandable list, Poaching > Snare
        waitFor("categories") { eco.photoLoader?.groupCount?.takeIf { it > 0 } }
        click(form.findViewById(R.id.spCategory))
        val categories = ShadowDialog.getLatestDialog().window!!.decorView.find(ExpandableListView::class.java)!!
        // Group 0 is Poaching and its child 0 is Snare; clicking the child view picks it and
        // closes the choice.
        assertEquals("Poaching", (categories.expandableListAdapter.getGroupView(0, false, null, categories) as TextView).text)
        categories.expandGroup(0)
        click(categories.expandableListAdapter.getChildView(0, 0, true, null, categories))
        assertEquals("Snare", form.text(R.id.spCategory))
        // quantity: the number picker dialog
        click(form.findViewById(R.id.spQuantity))
        val quantity = ShadowDialog.getLatestDialog() as AlertDialog
        // The picker's value is set directly, then OK confirms it.
        quantity.window!!.decorView.find(NumberPicker::class.java)!!.value = 3
        click(quantity.getButton(AlertDialog.BUTTON_POSITIVE))
        assertEquals("3", form.text(R.id.spQuantity))
        form.findViewById<EditText>(R.id.etObservationDescription).setText("Two snares near the river")

        // photo: the code asks for the camera, then the device's camera returns a picture
        answerPermissions() // the location request the main screen opens at start
        // Only once that first request is answered does the picture tap produce a camera request,
        // whose names must include CAMERA.
        click(form.findViewById(R.id.ivTakePicture))
        assertTrue(Manifest.permission.CAMERA in answerPermissions())
        val camera = waitFor("camera") { shadowOf(main).nextStartedActivityForResult }
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.action)
        // The capture result is a small bitmap in the data extra; one preview should then appear
        // in the container.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, form.findViewById<LinearLayout>(R.id.pictureContainer).childCount)

        // send: stored with its picture, sent with the picture uploaded, the form cleared
        click(form.findViewById(R.id.ivSendObservation))
        // singleOrNull waits until exactly one observation is stored.
        val saved = waitFor("stored") { db.messageQueries.selectAllObservation().executeAsList().singleOrNull() }
        assertEquals(listOf("Snare", 3, "Two snares near the river"), listOf(saved.categoryName, saved.quantity, saved.description))
        // The stored path's file name is also what the upload must carry.
        assertTrue(saved.absolutePath!!.endsWith(".jpg"))
        val sent = waitFor("sent") { server.data.messages.firstOrNull { "snares" in it.toString() } }
        // The reference 201 is sent for the chosen Snare category, and qty 3 comes from the
        // picker.
        assertEquals(listOf(201, 3), listOf(sent["dta"]["ref"].asInt(), sent["dta"]["qty"].asInt()))
        val picture = waitFor("picture uploaded") { server.data.pictures.singleOrNull() }
        // The report's event id is what links the uploaded picture to it.
        val eid = server.data.events.single { "snares" in it.toString() }["eid"].asText()
        assertEquals(java.io.File(saved.absolutePath!!).name, picture.fileName)
        assertEquals(eid, picture.fields["eid"])
        assertTrue(picture.bytes.isNotEmpty())
        // After sending, the form shows its hint strings again and an empty description.
        assertEquals(listOf(app.getString(R.string.what_seen_heard), app.getString(R.string.quantity), ""),
            listOf(form.text(R.id.spCategory), form.text(R.id.spQuantity), form.text(R.id.etObservationDescription)))

        // the saved list: a tap loads it back into the form, its sync icon sends it again
        val savedList = form.findViewById<RecyclerView>(R.id.rvSavedObservation)
        waitFor("listed") { savedList.adapter?.itemCount?.takeIf { it == 1 } }
        // The rows helper lays the list out first. Tapping the row loads the stored values back
        // into the form, with the quantity now as text.
        click(rows(savedList).single())
        assertEquals(listOf("Snare", "3", "Two snares near the river"),
            listOf(form.text(R.id.spCategory), form.text(R.id.spQuantity), form.text(R.id.etObservationDescription)))
        // The first ImageView in the row is used as the sync icon; tapping it sends a second
        // message for the same report.
        click(rows(savedList).single().find(android.widget.ImageView::class.java)!!)
        waitFor("sent again") { server.data.messages.filter { "snares" in it.toString() }.takeIf { it.size == 2 } }

        // the park answers on the observation's event (to this device's registered push token): the row now opens the chat
        db.userQueries.setPushTokenRegistered(true)
        // The answer is typed 33, addressed to the report's eid and given mid 900, which the read
        // acknowledgement later refers to.
        MessageReceiver(db, app.appComponent.splashNotifier.get(), app.appComponent.router.get()).receive(
            jacksonObjectMapper().readValue("""{"mty":33,"mid":900,"sid":"P_3_1","eid":["$eid"],"msg":"A team is going",
                "tsp":"2026-07-01T10:00:00Z","geo":{"type":"Point","coordinates":[34.85,-2.33]},"dta":{"ack":1,"sat":0}}""",
                MessageDTO::class.java), false)
        // Polls the view model until the stored answer flags the observation as having a chat;
        // only then does tapping the row open the chat instead of the form.
        waitFor("has chat") { (eco.viewModel.sendStateFlow.value.single() as app.model.SelectAllObservation).takeIf { it.hasChat } }
        click(rows(savedList).single())
        val chat = current() as ChatObservationFragment
        val messages = chat.requireView().findViewById<RecyclerView>(R.id.rvSosMessage)
        waitFor("chat") { messages.adapter?.itemCount?.takeIf { it == 1 } }
        val answer = rows(messages).single()
        assertEquals("A team is going", answer.text(R.id.tvMessageContent))
        // The sender shown is resolved from the sid against the people synced at sign-in.
        assertEquals("Joseph Mwangi", answer.text(R.id.tvMessageSender))
        // Tapping to read sends a type 6 message whose dta.ref is the answer's mid, 900.
        click(answer.findViewById(R.id.llClickToRead))
        val ack = waitFor("read ack") { server.data.messages.firstOrNull { it["mty"].asInt() == 6 } }
        assertEquals(900L, ack["dta"]["ref"].asLong())

        // two characters are refused; three are sent and shown
        val input = chat.requireView().findViewById<EditText>(R.id.inputMessage)
        // Two characters are refused with a toast and nothing is sent.
        input.setText("ok")
        click(chat.requireView().findViewById(R.id.btSendMessage))
        assertEquals("Please type in your sos", ShadowToast.getTextOfLatestToast())
        input.setText("Is anyone coming?")
        click(chat.requireView().findViewById(R.id.btSendMessage))
        // The reply goes out on the report's eid and must then appear as the second chat row.
        val reply = waitFor("reply sent") { server.data.messages.firstOrNull { it["msg"]?.asText() == "Is anyone coming?" } }
        assertEquals(eid, reply["eid"].asText())
        waitFor("reply shown") { rows(messages).takeIf { it.size == 2 }?.last()?.takeIf { it.text(R.id.tvMessageContent) == "Is anyone coming?" } }
    }
}
