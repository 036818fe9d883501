package base

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.di.appComponent
import app.di.graphViewModelFactory
import app.map.overlay.MapBaseFragment
import com.melretia.sensa.ui.mytrip.map.TripMapFragment
import map.MapFragmentInjector

/**
 * Base of TripMapFragment: the map base with the screen's setup() as its setUpViews(); injects the
 * fragment and gives `by viewModels()` the graph's factory.
 */
abstract class BaseBindingFragment<B : ViewBinding> : MapBaseFragment<B>() {
    protected abstract fun setup()

    override fun setUpViews() = setup()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.appComponent as MapFragmentInjector).injectTripMapFragment(this as TripMapFragment)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = graphViewModelFactory(requireContext(), this, arguments)
}
