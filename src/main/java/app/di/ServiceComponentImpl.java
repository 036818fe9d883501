package app.di;

import caching.CachingProvider;
import factories.RetainedLifecycleImpl;
import inject.InstanceProvider;
import retention.RetainedLifecycle;

public final class ServiceComponentImpl extends ServiceComponentBase {
    public final ServiceComponentImpl self;
    public final AppComponent singletonComponent;
    public InstanceProvider<RetainedLifecycle> repositoryProvider;

    public ServiceComponentImpl(
            AppComponent singletonComponent) {
        this.self = this;
        this.singletonComponent = singletonComponent;
        this.repositoryProvider = CachingProvider.wrap(new ProviderFactory<>());
    }

    @Override
    public final RetainedLifecycle a() {
        return repositoryProvider.get();
    }

    @Override
    public final ActivityBindings b() {
        return new ActivityBindings(singletonComponent, self);
    }

    public static final class ProviderFactory<T> implements InstanceProvider<T> {
        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            return (T) new RetainedLifecycleImpl();
        }
    }
}
