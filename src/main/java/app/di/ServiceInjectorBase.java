/*
 * Abstract type joining the three service injector interfaces with Hilt's ServiceComponent marker;
 * ServiceInjector supplies the bodies.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.components.ServiceComponent;

import services.GeoFencingServiceInjector;
import services.MessagingServiceInjector;
import services.RockstarServiceInjector;

public abstract class ServiceInjectorBase implements MessagingServiceInjector, GeoFencingServiceInjector,
        RockstarServiceInjector, GeneratedComponent, ServiceComponent {}
