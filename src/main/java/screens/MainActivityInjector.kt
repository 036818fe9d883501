package screens

import com.melretia.sensa.ui.MainActivity

/** Injects MainActivity; the app's component (app.di) implements it. */
interface MainActivityInjector {
    fun injectMainActivity(mainActivity: MainActivity)
}
