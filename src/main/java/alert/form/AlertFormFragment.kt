package alert.form

import alert.CreateAlertFragmentInjector
import app.di.InjectedFragment
import com.melretia.sensa.ui.protect.alert.create.CreateAlertFragment

/** Base of the alert form: injects it through the app's component. */
abstract class AlertFormFragment : InjectedFragment() {
    override fun inject() =
        (appComponent as CreateAlertFragmentInjector).injectCreateAlertFragment(this as CreateAlertFragment)
}
