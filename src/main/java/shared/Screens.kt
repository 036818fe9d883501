package shared

import com.melretia.sensa.ui.protect.sos.SosFragment

/** Injectors of screens that the app's component (app.di) implements. */
object Screens {
    interface SosFragmentInjector {
        fun injectSosFragment(sosFragment: SosFragment)
    }
}
