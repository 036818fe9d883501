package info

import com.melretia.sensa.ui.info.InfoFragment

/** Injects InfoFragment; the app's component (app.di) implements it. */
interface InfoFragmentInjector {
    fun injectInfoFragment(infoFragment: InfoFragment)
}
