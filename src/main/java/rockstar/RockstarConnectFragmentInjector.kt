package rockstar

import com.melretia.sensa.ui.profile.satconnect.rockstar.RockstarConnectFragment

/** Injects RockstarConnectFragment; the app's component (app.di) implements it. */
interface RockstarConnectFragmentInjector {
    fun injectRockstarConnectFragment(rockstarConnectFragment: RockstarConnectFragment)
}
