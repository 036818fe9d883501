package app.settings

import app.di.InjectedFragment
import com.melretia.sensa.ui.profile.setting.SettingFragment
import setting.SettingFragmentInjector

/** Base of SettingFragment: injects it through the app's component. */
abstract class BaseFragment : InjectedFragment() {
    override fun inject() = (appComponent as SettingFragmentInjector).injectSettingFragment(this as SettingFragment)
}
