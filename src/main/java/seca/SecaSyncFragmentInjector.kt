package seca

import com.melretia.sensa.ui.seca.SecaSyncActivity

/** Injects SecaSyncActivity; the app's component (app.di) implements it. */
interface SecaSyncFragmentInjector {
    fun injectSecaSyncActivity(secaSyncActivity: SecaSyncActivity)
}
