package protect

import com.melretia.sensa.ui.protect.ProtectFragment

/** Injects ProtectFragment; the app's component (app.di) implements it. */
interface ProtectFragmentInjector {
    fun injectProtectFragment(protectFragment: ProtectFragment)
}
