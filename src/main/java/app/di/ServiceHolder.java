/*
 * Service-component builder: service() ignores the service and returns the same builder, and each
 * build() returns a new ServiceInjector over the app-wide component.
 */
package app.di;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

public final class ServiceHolder implements ServiceComponentBuilder {
    public final AppComponent singletonComponent;

    public ServiceHolder(
            AppComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public ServiceHolder service(Service service) {
        return this;
    }

    @Override
    public ServiceComponent build() {
        return new ServiceInjector(singletonComponent);
    }
}
