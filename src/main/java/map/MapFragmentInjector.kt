package map

import com.melretia.sensa.ui.mytrip.map.TripMapFragment

/** Injects TripMapFragment; the app's component (app.di) implements it. */
interface MapFragmentInjector {
    fun injectTripMapFragment(tripMapFragment: TripMapFragment)
}
