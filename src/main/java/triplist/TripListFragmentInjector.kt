package triplist

import com.melretia.sensa.ui.triplist.TripListActivity

/** Injects TripListActivity; the app's component (app.di) implements it. */
interface TripListFragmentInjector {
    fun injectTripListActivity(tripListActivity: TripListActivity)
}
