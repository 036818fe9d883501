package app.summary

import app.di.InjectedFragment
import com.melretia.sensa.ui.mytrip.summary.SummaryFragment
import summary.SummaryFragmentInjector

/** Base of SummaryFragment: injects it and gives `by viewModels()` the graph's factory. */
abstract class BaseTripFragment : InjectedFragment() {
    override fun inject() = (appComponent as SummaryFragmentInjector).injectSummaryFragment(this as SummaryFragment)
}
