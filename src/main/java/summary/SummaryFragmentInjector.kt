package summary

import com.melretia.sensa.ui.mytrip.summary.SummaryFragment

/** Injects SummaryFragment; the app's component (app.di) implements it. */
interface SummaryFragmentInjector {
    fun injectSummaryFragment(summaryFragment: SummaryFragment)
}
