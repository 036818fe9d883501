package login

import com.melretia.sensa.ui.login.LoginActivity

/** Injects LoginActivity; the app's component (app.di) implements it. */
interface LoginFragmentInjector {
    fun injectLoginActivity(loginActivity: LoginActivity)
}
