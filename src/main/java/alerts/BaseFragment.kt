package alerts

import alert.AlertListFragmentInjector
import app.di.InjectedFragment
import com.melretia.sensa.ui.protect.alert.list.AlertListFragment

/** Base of the alert list: injects it and gives it the dispatcher of its taps. */
abstract class BaseFragment : InjectedFragment() {
    override fun inject() =
        (appComponent as AlertListFragmentInjector).injectAlertListFragment(this as AlertListFragment)

    fun getNavDispatcher(): NavDispatcher = NavDispatcher(this as AlertListFragment)
}
