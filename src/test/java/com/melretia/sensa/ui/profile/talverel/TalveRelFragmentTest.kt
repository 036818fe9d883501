/*
 * Checks that the tracker-messages screen lists what the messaging database holds. A log row is
 * written straight into the graph's messaging database before the profile opens. The test then
 * waits for the screen's RecyclerView to hold that row and compares its texts.
 */
package com.melretia.sensa.ui.profile.talverel

import androidx.recyclerview.widget.RecyclerView
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.profile.ProfileDriver
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.BackendRule
import testing.runUntil
import uk.rock7.connect.enums.R7MessageStatus
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class TalveRelFragmentTest {
    @get:Rule val backend = BackendRule()
    private val app = ProfileDriver()

    @Test
    fun trackerMessagesListTheTrackersLogRows() {
        app.signInTheRanger()
        // what the tracker connection writes when a message's status changes
        app.graph.messagingDatabaseProvider.get().messageQueries
            .insertTrackerLog(GregorianCalendar(2026, 6, 1, 8, 30, 0), R7MessageStatus.R7MessageStatusTransmitted.ordinal, 1234L)
        app.openProfile()

        app.tap(R.id.tvTalveRel)
        val list = app.screen<TalveRelFragment>()!!.requireView().findViewById<RecyclerView>(R.id.trackerList)
        // The list fills asynchronously from the database, so the poll waits for exactly one item
        // before the rows are read.
        runUntil { list.adapter!!.itemCount == 1 }

        // Each row becomes a list of its texts: the status enum's name, the date formatted down to
        // seconds, and the id. GregorianCalendar months are zero-based, so the month argument 6
        // appears as 07.
        assertEquals(
            listOf(listOf("Message status : R7MessageStatusTransmitted", "Date : 2026-07-01 08:30:00", "Message id : 1234")),
            app.rows(list),
        )
    }
}
