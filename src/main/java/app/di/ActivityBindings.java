package app.di;

import builders.ComponentBuilder;

public final class ActivityBindings implements ComponentBuilder {
    public final AppComponent singletonComponent;
    public final ServiceComponentImpl activityRetainedComponent;

    public ActivityBindings(
            AppComponent singletonComponent,
            ServiceComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }
}
