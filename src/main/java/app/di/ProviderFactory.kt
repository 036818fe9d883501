package app.di

import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * The singleton providers of [AppComponent]: each id is built once, on first use, by
 * [AppComponent.SwitchingProvider] and kept by Dagger's [DoubleCheck].
 */
object ProviderFactory {
    @JvmStatic
    fun <T> create(component: AppComponent, id: Int): Provider<T> =
        DoubleCheck.provider(AppComponent.SwitchingProvider<T>(component, id))
}
