package app.di;

import components.RetainedComponent;

import generated.ComponentMarker;

public abstract class ServiceComponentBase implements RetainedComponent,
        dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c.c_2, ComponentMarker {}
