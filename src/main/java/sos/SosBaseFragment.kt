package sos

import app.di.InjectedFragment
import com.melretia.sensa.ui.protect.sos.SosFragment
import shared.Screens

/** Base of SosFragment: injects it through the app's component. */
abstract class SosBaseFragment : InjectedFragment() {
    override fun inject() = (appComponent as Screens.SosFragmentInjector).injectSosFragment(this as SosFragment)
}
