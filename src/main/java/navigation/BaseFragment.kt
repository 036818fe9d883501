package navigation

import app.di.InjectedFragment
import com.melretia.sensa.ui.mytrip.MyTripFragment
import mytrip.MyTripFragmentInjector

/** Base of MyTripFragment (the My trip tab host): injects it. */
abstract class BaseFragment : InjectedFragment() {
    override fun inject() = (appComponent as MyTripFragmentInjector).injectMyTripFragment(this as MyTripFragment)
}
