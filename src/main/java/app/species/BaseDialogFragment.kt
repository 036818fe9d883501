/*
 * Injects the species list dialog from the app component on attach, and hands the graph's view
 * model factory to default view model lookups.
 */
package app.species

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.di.appComponent
import app.di.graphViewModelFactory
import com.melretia.sensa.ui.info.SpecieListDialogFragment
import info.SpecieListFragmentInjector

/** Base of SpecieListDialogFragment: injects it and gives `by viewModels()` the graph's factory. */
abstract class BaseDialogFragment : DialogFragment() {
    /**
     * Both casts throw ClassCastException unless this is a SpecieListDialogFragment and the
     * component implements SpecieListFragmentInjector.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.appComponent as SpecieListFragmentInjector)
            .injectSpecieListDialogFragment(this as SpecieListDialogFragment)
    }

    /**
     * requireContext throws before attach, so view models must be requested after onAttach.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = graphViewModelFactory(requireContext(), this, arguments)
}
