package trackerdebugui

import app.di.InjectedFragment
import com.melretia.sensa.ui.profile.talverel.TalveRelFragment
import talverel.TalveRelFragmentInjector

/** Base of TalveRelFragment (the tracker log screen): injects it through the app's component. */
abstract class BaseFragment : InjectedFragment() {
    override fun inject() = (appComponent as TalveRelFragmentInjector).injectTalveRelFragment(this as TalveRelFragment)
}
