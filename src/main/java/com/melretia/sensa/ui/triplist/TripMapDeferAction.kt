/*
 * Starts the chosen trip's load with download set to false; this runs when the map download is
 * declined.
 */
package com.melretia.sensa.ui.triplist

import com.melretia.sensa.data.remote.model.TripDTO

class TripMapDeferAction(
    private val activity: TripListActivity, private val trip: TripDTO
) : () -> Unit {

    override fun invoke() {
        val tripId = requireNotNull(trip.tripid)
        TripListActivity.startTripMapDownload(activity, tripId, false)
    }
}
