package messagedebug

import app.di.InjectedFragment
import com.melretia.sensa.ui.profile.debug.MessageDebugFragment
import debug.MessageDebugFragmentInjector

/** Base of MessageDebugFragment: injects it through the app's component. */
abstract class MessageDebugBaseFragment : InjectedFragment() {
    override fun inject() =
        (appComponent as MessageDebugFragmentInjector).injectMessageDebugFragment(this as MessageDebugFragment)
}
