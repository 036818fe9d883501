package screens

import com.melretia.sensa.ui.SplashScreenActivity

/** Injects SplashScreenActivity; the app's component (app.di) implements it. */
interface SplashScreenActivityInjector {
    fun injectSplashScreenActivity(splashScreenActivity: SplashScreenActivity)
}
