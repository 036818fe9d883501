package ecosystem

import com.melretia.sensa.ui.protect.ecosystem.EcosystemFragment

/** Injects EcosystemFragment; the app's component (app.di) implements it. */
interface EcosystemFragmentInjector {
    fun injectEcosystemFragment(ecosystemFragment: EcosystemFragment)
}
