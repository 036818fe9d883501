package detail

import com.melretia.sensa.ui.mytrip.detail.DetailFragment

/** Injects DetailFragment; the app's component (app.di) implements it. */
interface DetailFragmentInjector {
    fun injectDetailFragment(detailFragment: DetailFragment)
}
