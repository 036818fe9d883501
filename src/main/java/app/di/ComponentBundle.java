package app.di;

public final class ComponentBundle {
    public final AppComponent singletonComponent;
    public final ActivityComponentImpl activityComponent;

    public ComponentBundle(
            AppComponent singletonComponent,
            ServiceComponentImpl activityRetainedComponent,
            ActivityComponentImpl activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityComponent;
    }
}
