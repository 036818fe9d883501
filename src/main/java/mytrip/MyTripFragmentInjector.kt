package mytrip

import com.melretia.sensa.ui.mytrip.MyTripFragment

/** Injects MyTripFragment; the app's component (app.di) implements it. */
interface MyTripFragmentInjector {
    fun injectMyTripFragment(myTripFragment: MyTripFragment)
}
