package app.di;

public final class ServiceHolder {
    public final AppComponent singletonComponent;

    public ServiceHolder(
            AppComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }
}
