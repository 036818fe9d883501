package protectui

import app.di.InjectedFragment
import com.melretia.sensa.ui.protect.ProtectFragment
import protect.ProtectFragmentInjector

/** Base of the Protect tab host: injects it through the app's component. */
abstract class BaseFragment : InjectedFragment() {
    override fun inject() =
        (appComponent as ProtectFragmentInjector).injectProtectFragment(this as ProtectFragment)
}
