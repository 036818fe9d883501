/*
 * Checks the message debug screen reached from the Profile tab. A message log row written straight
 * into the messaging database shows as one list row. The screen's button then sends the log to the
 * BackendRule server, which records it under the user's sem id.
 */
package com.melretia.sensa.ui.profile.debug

import androidx.recyclerview.widget.RecyclerView
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.profile.ProfileDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.BackendRule
import testing.runUntil
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class MessageDebugFragmentTest {
    @get:Rule val backend = BackendRule()
    private val app = ProfileDriver()

    @Test
    fun theMessageLogListsItsRowsAndSendsThemToEpp() {
        app.signInTheRanger()
        // what the app writes when an SOS goes out by mobile (status 4)
        app.graph.messagingDatabaseProvider.get().messageQueries
            .insertMessageLog(false, false, GregorianCalendar(2026, 6, 1, 8, 30, 0), 4, 1, "Help at the north gate")
        app.openProfile()

        app.tap(R.id.tvMessageDebug)
        val screen = app.screen<MessageDebugFragment>()!!.requireView()
        val list = screen.findViewById<RecyclerView>(R.id.rvAlertMessage)
        // The adapter fills asynchronously, so the rows are read only once it holds the one
        // inserted row.
        runUntil { list.adapter!!.itemCount == 1 }
        // Each row gives its texts in view order. GregorianCalendar counts months from 0, so the
        // inserted month 6 shows as 07 in the date text.
        assertEquals(
            listOf(listOf("Type : SOS", "Status : SENT BY MOBILE", "Date : 2026-07-01 08:30:00", "Help at the north gate")),
            app.rows(list),
        )

        screen.findViewById<android.view.View>(R.id.fabCreateAlert).performClick()

        runUntil { backend.server.data.reports.isNotEmpty() }
        // single() requires exactly one report, and its logs array must carry the inserted
        // message's content.
        val (semId, report) = backend.server.data.reports.single()
        assertEquals("R_3_9", semId)
        assertEquals("Help at the north gate", report["logs"].single()["content"].asText())
    }
}
