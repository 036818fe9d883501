/*
 * Builder for the activity-retained component. The SavedStateHandleHolder passed in is dropped and
 * the same builder returned, so build() always creates a new ServiceComponentImpl that knows only
 * the app-wide component.
 */
package app.di;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public final class SingletonHolder implements ActivityRetainedComponentBuilder {
    public final AppComponent singletonComponent;

    public SingletonHolder(
            AppComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public SingletonHolder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
        return this;
    }

    @Override
    public ActivityRetainedComponent build() {
        return new ServiceComponentImpl(singletonComponent);
    }
}
