/*
 * Builds the per-activity injection graph from the app-wide component and the retained component
 * it was created with. activity() ignores its argument and returns the same builder, so every
 * build() yields a fresh ActivityComponentImpl over the same two parents.
 */
package app.di;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;

public final class ActivityBindings implements ActivityComponentBuilder {
    public final AppComponent singletonComponent;
    public final ServiceComponentImpl activityRetainedComponent;

    public ActivityBindings(
            AppComponent singletonComponent,
            ServiceComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityBindings activity(Activity activity) {
        return this;
    }

    @Override
    public ActivityComponent build() {
        return new ActivityComponentImpl(singletonComponent, activityRetainedComponent);
    }
}
