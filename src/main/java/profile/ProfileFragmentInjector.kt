package profile

import com.melretia.sensa.ui.profile.ProfileFragment

/** Injects ProfileFragment; the app's component (app.di) implements it. */
interface ProfileFragmentInjector {
    fun injectProfileFragment(profileFragment: ProfileFragment)
}
