package unnamed

import app.di.InjectedFragment
import com.melretia.sensa.ui.protect.ecosystem.EcosystemFragment
import ecosystem.EcosystemFragmentInjector

/** Base of EcosystemFragment: injects it through the app's component. */
abstract class EcosystemFragmentBase : InjectedFragment() {
    override fun inject() = (appComponent as EcosystemFragmentInjector).injectEcosystemFragment(this as EcosystemFragment)
}
