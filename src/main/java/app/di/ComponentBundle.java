/*
 * Fragment-component builder handed out by ActivityComponentImpl. fragment() ignores its argument
 * and returns the same builder, and build() returns the shared app-wide component rather than a
 * new object, so every fragment is injected from that one graph.
 */
package app.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

public final class ComponentBundle implements FragmentComponentBuilder {
    public final AppComponent singletonComponent;
    public final ActivityComponentImpl activityComponent;

    public ComponentBundle(
            AppComponent singletonComponent,
            ServiceComponentImpl activityRetainedComponent,
            ActivityComponentImpl activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public ComponentBundle fragment(Fragment fragment) {
        return this;
    }

    /** The fragment injectors (ComponentBase) are the application component's. */
    @Override
    public FragmentComponent build() {
        return singletonComponent;
    }
}
