package info

import com.melretia.sensa.ui.info.SpecieListDialogFragment

/** Injects SpecieListDialogFragment; the app's component (app.di) implements it. */
interface SpecieListFragmentInjector {
    fun injectSpecieListDialogFragment(specieListDialogFragment: SpecieListDialogFragment)
}
