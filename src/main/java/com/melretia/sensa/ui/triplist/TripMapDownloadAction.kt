package com.melretia.sensa.ui.triplist

import com.melretia.sensa.data.remote.model.TripDTO

class TripMapDownloadAction(
    private val activity: TripListActivity, private val trip: TripDTO
) : Function0<Unit> {

    override fun invoke() {
        // Throws if the trip has no id; true starts loading.
        val tripId = requireNotNull(trip.tripid)
        TripListActivity.startTripMapDownload(activity, tripId, true)
    }
}
