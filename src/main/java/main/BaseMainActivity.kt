package main

import app.di.InjectedActivity
import com.melretia.sensa.ui.MainActivity

/**
 * MainActivity's base: the activity component (screens.MainActivityInjector) sets its location
 * manager, QR code task and tracker connection before onCreate; it also hosts the Hilt-injected
 * fragments (QrCodeFragment, RockstarConnectFragment) through the activity component.
 */
abstract class BaseMainActivity : InjectedActivity() {
    override fun inject() = activityComponent.injectMainActivity(this as MainActivity)
}
