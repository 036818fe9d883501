/*
 * Activity-retained component created by SingletonHolder. It owns one retained lifecycle object
 * and builds activity components that point back to it and to the app-wide component.
 */
package app.di;

import dagger.internal.DoubleCheck;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import javax.inject.Provider;
import dagger.hilt.android.ActivityRetainedLifecycle;

public final class ServiceComponentImpl extends ServiceComponentBase {
    public final ServiceComponentImpl self;
    public final AppComponent singletonComponent;
    public Provider<ActivityRetainedLifecycle> lifecycleProvider;

    public ServiceComponentImpl(
            AppComponent singletonComponent) {
        this.self = this;
        this.singletonComponent = singletonComponent;
        // DoubleCheck memoizes the factory, so every getActivityRetainedLifecycle call on this
        // component returns the same RetainedLifecycleImpl, created on the first call.
        this.lifecycleProvider = DoubleCheck.provider(new ProviderFactory<ActivityRetainedLifecycle>());
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return lifecycleProvider.get();
    }

    @Override
    public final ActivityBindings activityComponentBuilder() {
        return new ActivityBindings(singletonComponent, self);
    }

    public static final class ProviderFactory<T> implements Provider<T> {
        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            // Unchecked cast; it holds only because the one use asks for an
            // ActivityRetainedLifecycle.
            return (T) new RetainedLifecycleImpl();
        }
    }
}
