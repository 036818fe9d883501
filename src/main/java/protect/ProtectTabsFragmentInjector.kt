package protect

import com.melretia.sensa.ui.protect.ProtectMapFragment

/** Injects ProtectMapFragment; the app's component (app.di) implements it. */
interface ProtectTabsFragmentInjector {
    fun injectProtectMapFragment(protectMapFragment: ProtectMapFragment)
}
