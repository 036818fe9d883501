package alert

import com.melretia.sensa.ui.protect.alert.list.AlertListFragment

/** Injects AlertListFragment; the app's component (app.di) implements it. */
interface AlertListFragmentInjector {
    fun injectAlertListFragment(alertListFragment: AlertListFragment)
}
