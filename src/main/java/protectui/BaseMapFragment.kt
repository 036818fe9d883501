package protectui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.di.appComponent
import app.di.graphViewModelFactory
import app.map.overlay.MapBaseFragment
import com.melretia.sensa.ui.protect.ProtectMapFragment
import protect.ProtectTabsFragmentInjector

/**
 * Base of the Protect position map (ProtectMapFragment) over MapBaseFragment: injects the screen,
 * gives `by viewModels()` the app's factory, and names the map members as the screen calls them.
 */
abstract class BaseMapFragment<B : ViewBinding> : MapBaseFragment<B>() {
    /** The binding's inflate function. */
    protected abstract fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> B

    /** Sets up the views once the binding exists. */
    protected abstract fun initView()

    override fun getBindingInflater() = bindingInflater()

    override fun setUpViews() = initView()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.appComponent as ProtectTabsFragmentInjector).injectProtectMapFragment(this as ProtectMapFragment)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = graphViewModelFactory(requireContext(), this, arguments)

    protected val pointAnnotationManager get() = pointManager

    /** A marker at the position, labelled with the text when there is one. */
    protected fun addMarker(latitude: Double, longitude: Double, text: String?) =
        addPointAnnotation(latitude, longitude, text)
}
