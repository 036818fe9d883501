package app.di

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import dagger.hilt.internal.GeneratedComponentManager

/** The application's object graph (AppComponent), built by InjectableApplication. */
val Context.appComponent: AppComponent
    get() = (applicationContext as InjectableApplication).generatedComponent() as AppComponent

/** A `by viewModels()` factory that builds each view model through ViewModelComponent. */
fun graphViewModelFactory(context: Context, owner: SavedStateRegistryOwner, args: Bundle?): ViewModelProvider.Factory =
    object : AbstractSavedStateViewModelFactory(owner, args) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            ViewModelComponent(context.appComponent, null, handle).viewModelProviders()[modelClass.name]!!.get() as T
    }

/**
 * Base of the app's activities: calls the activity's injector before onCreate and gives
 * `by viewModels()` a factory over ViewModelComponent. Its [activityComponent] (Hilt's ActivityC:
 * activity injectors, fragment component builder) is what Hilt's FragmentComponentManager finds
 * through [generatedComponent] for the Hilt-injected fragments it hosts.
 */
abstract class InjectedActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    val appComponent: AppComponent get() = applicationContext.appComponent

    /** The activity's component, built on first use over the application's graph. */
    val activityComponent: ActivityComponentImpl by lazy {
        ActivityComponentImpl(appComponent, ServiceComponentImpl(appComponent))
    }

    override fun generatedComponent(): Any = activityComponent

    /** Bases of activities with an injector override this and call it. */
    protected open fun inject() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        super.onCreate(savedInstanceState)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = graphViewModelFactory(this, this, intent?.extras)
}

/**
 * Base of the app's fragments: calls the fragment's injector on attach and gives `by viewModels()`
 * a factory over ViewModelComponent.
 */
abstract class InjectedFragment : Fragment() {
    val appComponent: AppComponent get() = requireContext().appComponent

    /** Bases of fragments with an injector override this and call it. */
    protected open fun inject() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = graphViewModelFactory(requireContext(), this, arguments)
}
