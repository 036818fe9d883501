package app.di;

import generated.ComponentMarker;

import services.GeoFencingServiceInjector;
import services.MessagingServiceInjector;
import services.RockstarServiceInjector;

public abstract class ServiceInjectorBase implements MessagingServiceInjector, GeoFencingServiceInjector,
        RockstarServiceInjector, ComponentMarker {}
