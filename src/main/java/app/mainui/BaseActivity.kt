package app.mainui

import app.di.InjectedActivity
import com.melretia.sensa.ui.SplashScreenActivity

/** SplashScreenActivity's base: the activity component injects its repositories before onCreate. */
abstract class BaseActivity : InjectedActivity() {
    override fun inject() = activityComponent.injectSplashScreenActivity(this as SplashScreenActivity)
}
