package app.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider

/**
 * Base of [ViewModelComponent] (Hilt's ViewModelC): Hilt's view model factory reads the view model
 * providers by class through [getHiltViewModelMap]; the component keeps them by class name.
 */
abstract class ViewModelComponentBase : dagger.hilt.android.components.ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

    /** The view model providers by the view model's class name. */
    abstract fun viewModelProviders(): Map<String, Provider<ViewModel>>

    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
        viewModelProviders().mapKeys { Class.forName(it.key) }

    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

    companion object {
        /** The key set Hilt's InternalFactoryFactory takes: each view model class the graph builds. */
        @JvmStatic
        fun keyMap(names: Set<String>): Map<Class<*>, Boolean> = names.associate { Class.forName(it) to true }
    }
}

/** Builds a [ViewModelComponent] for one view model's SavedStateHandle (Hilt's ViewModelCBuilder). */
class ViewModelBuilder(
    @JvmField val singletonComponent: AppComponent,
    @JvmField val activityRetainedComponent: ServiceComponentImpl?,
) : ViewModelComponentBuilder {
    private var savedStateHandle: SavedStateHandle? = null

    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
        savedStateHandle = handle
        return this
    }

    override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

    override fun build(): dagger.hilt.android.components.ViewModelComponent =
        ViewModelComponent(singletonComponent, activityRetainedComponent, checkNotNull(savedStateHandle))
}
