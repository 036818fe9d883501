package base

import app.di.InjectedActivity
import com.melretia.sensa.ui.login.LoginActivity
import com.melretia.sensa.ui.seca.SecaSyncActivity
import login.LoginFragmentInjector
import seca.SecaSyncFragmentInjector

/**
 * Base of LoginActivity and SecaSyncActivity: calls the screen's injector before onCreate; the
 * view models come from InjectedActivity's factory over ViewModelComponent.
 */
abstract class BaseActivity : InjectedActivity() {
    override fun inject() {
        when (this) {
            is LoginActivity -> (appComponent as LoginFragmentInjector).injectLoginActivity(this)
            is SecaSyncActivity -> (appComponent as SecaSyncFragmentInjector).injectSecaSyncActivity(this)
        }
    }
}
