package alert

import com.melretia.sensa.ui.protect.alert.create.CreateAlertFragment

/** Injects CreateAlertFragment; the app's component (app.di) implements it. */
interface CreateAlertFragmentInjector {
    fun injectCreateAlertFragment(createAlertFragment: CreateAlertFragment)
}
