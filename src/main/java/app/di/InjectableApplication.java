/*
 * Base application class that owns the app-wide object graph and injects the application before
 * normal startup. Hilt's ApplicationComponentManager creates the AppComponent lazily through the
 * supplier and keeps it, and generatedComponent() exposes it both to Hilt and to onCreate.
 * onCreate runs the injection before super.onCreate, so injected fields are set before any
 * subclass code that follows its own super.onCreate call.
 */
package app.di;

import android.app.Application;

import com.melretia.sensa.SensaApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableApplication extends Application implements GeneratedComponentManager<Object> {
    /**
     * Guards against injecting twice if onCreate runs again on the same instance.
     */
    public boolean injected = false;
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            new ComponentSupplier() {
                /** Builds the application's object graph (AppComponent) on first use. */
                @Override
                public Object get() {
                    return new AppComponent(new AppModule(InjectableApplication.this), new ModuleFactory());
                }
            });

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            // This cast requires the AppComponent built by the supplier to implement
            // ApplicationInjector, otherwise onCreate throws ClassCastException.
            ApplicationInjector injector = (ApplicationInjector) generatedComponent();
            // Fails fast if this is not the app's own application class
            SensaApplication application = (SensaApplication) this;
            injector.injectApplication();
        }
        super.onCreate();
    }
}
