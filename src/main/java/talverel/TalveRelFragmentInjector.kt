package talverel

import com.melretia.sensa.ui.profile.talverel.TalveRelFragment

/** Injects TalveRelFragment; the app's component (app.di) implements it. */
interface TalveRelFragmentInjector {
    fun injectTalveRelFragment(talveRelFragment: TalveRelFragment)
}
