package profile

import app.di.InjectedFragment
import com.melretia.sensa.ui.profile.ProfileFragment

/** Base of ProfileFragment: injects it through the app's component. */
abstract class BaseProfileFragment : InjectedFragment() {
    override fun inject() = (appComponent as ProfileFragmentInjector).injectProfileFragment(this as ProfileFragment)
}
