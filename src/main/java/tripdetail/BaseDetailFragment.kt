package tripdetail

import app.di.InjectedFragment
import com.melretia.sensa.ui.mytrip.detail.DetailFragment
import detail.DetailFragmentInjector

/** Base of DetailFragment: injects it and gives `by viewModels()` the graph's factory. */
abstract class BaseDetailFragment : InjectedFragment() {
    override fun inject() = (appComponent as DetailFragmentInjector).injectDetailFragment(this as DetailFragment)
}
