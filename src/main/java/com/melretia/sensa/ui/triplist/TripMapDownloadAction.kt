package com.melretia.sensa.ui.triplist

import com.melretia.sensa.data.remote.model.TripDTO

class TripMapDownloadAction(
    private val activity: TripListActivity, private val trip: TripDTO
) : Function0<Unit> {

    /** Set once the user chose to download, so the dialog's dismissal does not load the trip again. */
    var started = false
        private set

    override fun invoke() {
        started = true
        // Throws if the trip has no id; true starts loading.
        val tripId = requireNotNull(trip.tripid)
        TripListActivity.startTripMapDownload(activity, tripId, true)
    }
}
